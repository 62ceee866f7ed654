/*
 * Click handler passing pane index 1 to SettingsActivity.showPaneForward; the import button passes
 * 2.
 */
package com.torvazo.note;

import android.view.View;

class SdBackupPaneClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	SdBackupPaneClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.showPaneForward(1);
	}
}
