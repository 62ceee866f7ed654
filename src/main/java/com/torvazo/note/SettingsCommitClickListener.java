package com.torvazo.note;

import android.view.View;

class SettingsCommitClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	SettingsCommitClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.goBack();
	}
}
