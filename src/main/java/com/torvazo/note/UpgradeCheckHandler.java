/*
 * Handles a manual update check from the settings screen. It dismisses the pending dialog and
 * compares the installed versionCode with the server's "code". It then either offers upgrade and
 * cancel buttons or reports that the app is current. A null reply or an unreadable "code" ends
 * with an error dialog instead.
 */
package com.torvazo.note;

import org.json.JSONObject;

class UpgradeCheckHandler implements JsonResultListener {
	final SettingsActivity activity;

	UpgradeCheckHandler(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(JSONObject result) {
		this.activity.dialogHelper.dismiss();
		int myVersionCode = 0;
		try {
			// If this lookup fails, an error dialog is shown but myVersionCode stays 0 and the
			// comparison still runs.
			myVersionCode = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionCode;
		}
		catch(Exception e) {
			this.activity.dialogHelper.showWithCancel("提示", "系统获取版本号出现意外错误，请稍后再试。", "好");
		}
		int newVersionCode = 0;
		if (result != null) {
			try {
				newVersionCode = result.getInt("code");
			}
			catch(Exception e) {
				this.activity.dialogHelper.showWithCancel("提示", "无法从服务器获取最新版本信息，请稍后再试。", "好");
				return;
			}
		}
		else {
			this.activity.dialogHelper.showWithCancel("提示", "无法从服务器获取最新版本信息，请稍后再试。", "好");
			return;
		}
		// Both choices end the process: upgrade opens the download page first, while cancel exits
		// directly.
		DialogButtonList buttons = new DialogButtonList();
		buttons.add("升级", new UpgradeOpenCallable(this));
		buttons.add("取消", new UpgradeCancelCallable(this));
		// The comparison is strict, so equal codes such as 12 and 12 count as up to date.
		if (newVersionCode > myVersionCode)
			this.activity.dialogHelper.showWithButtons("升级应用", "灵感记事本已经有新版本了，此版本不再提供支持，请升级到最新版本。", buttons, null);
		else
			this.activity.dialogHelper.showWithCancel("提示", "您目前使用的是最新版本", "好");
	}
}
