package com.torvazo.note;

import android.view.View;

class SetModeTwoClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	SetModeTwoClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.showPaneBackward(2);
	}
}
