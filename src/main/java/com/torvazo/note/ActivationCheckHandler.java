/*
 * Handles the JSON reply of an activation check for MainActivity. Any non-null reply first stores
 * checkTime under the "check" preference. If the reply's "code" is not 1, it also removes the
 * stored activation and name, deletes a cached file and shows a dialog whose only button ends the
 * process through ExitAfterActivationCallable. A null reply changes nothing.
 */
package com.torvazo.note;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.json.JSONObject;

class ActivationCheckHandler implements JsonResultListener {
	final MainActivity activity;
	/**
	 * Timestamp supplied by the caller and saved as the last check time.
	 */
	final long checkTime;

	ActivationCheckHandler(MainActivity activity, long checkTime) {
		this.activity = activity;
		this.checkTime = checkTime;
	}

	@Override
	public void onResult(JSONObject result) {
		if (result != null) {
			SharedPreferences.Editor prefsEditor = this.activity.prefs.edit();
			prefsEditor.putLong("check", this.checkTime);
			// Committed before parsing, so the check time is kept even when "code" is missing and
			// getInt throws.
			prefsEditor.commit();
			try {
				int code = result.getInt("code");
				// Anything other than 1 means the activation is no longer valid
				if (code != 1) {
					prefsEditor = this.activity.prefs.edit();
					prefsEditor.remove("activation");
					prefsEditor.remove("name");
					prefsEditor.commit();
					File activationFile = new File(this.activity.getDir("cache", Context.MODE_PRIVATE), "avtivation");
					activationFile.delete();
					DialogButtonList buttons = new DialogButtonList();
					buttons.add("退出", new ExitAfterActivationCallable(this));
					this.activity.dialogHelper.showWithButtons("提示", "激活码状态发现异常，请退出后重新开始使用。", buttons, null);
				}
			}
			catch(Exception e) {
				// A missing or non-integer "code" ends up here and leaves the activation data in
				// place.
				e.printStackTrace();
			}
		}
	}
}
