/*
 * Click handler whose only action is SettingsActivity.goBack on the activity it was built with.
 */
package com.torvazo.note;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	SettingsBackClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.goBack();
	}
}
