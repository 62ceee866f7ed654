/*
 * Settings button handler that shows a waiting dialog and then asks the settings activity to check
 * for updates.
 */
package com.torvazo.note;

import android.view.View;

class CheckUpdateListener implements View.OnClickListener {
	final SettingsActivity activity;
	CheckUpdateListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogHelper.show("检查更新", "请稍候");
		activity.checkUpdate();
	}
}
