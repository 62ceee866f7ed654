package com.torvazo.note;

import android.view.View;

class SetModeOneClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	SetModeOneClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.showPaneBackward(1);
	}
}
