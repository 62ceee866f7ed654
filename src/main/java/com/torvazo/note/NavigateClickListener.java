package com.torvazo.note;

import android.view.View;

class NavigateClickListener implements View.OnClickListener {
	final MainActivity activity;

	NavigateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.addNote();
	}
}
