/*
 * Click handler that passes pane index 2 to SettingsActivity.showPaneForward; the SD backup button
 * passes index 1.
 */
package com.torvazo.note;

import android.view.View;

class ImportPaneClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	ImportPaneClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.showPaneForward(2);
	}
}
