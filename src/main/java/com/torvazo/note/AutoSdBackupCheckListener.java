/*
 * Saves the state of a settings toggle as the "autoSDBackup" boolean preference, written
 * synchronously with commit each time the checked state changes.
 */
package com.torvazo.note;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class AutoSdBackupCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsActivity activity;

	AutoSdBackupCheckListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		SharedPreferences.Editor editor = this.activity.preferences.edit();
		editor.putBoolean("autoSDBackup", checked);
		editor.commit();
	}
}
