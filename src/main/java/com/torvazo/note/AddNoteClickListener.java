package com.torvazo.note;

import android.view.View;

class AddNoteClickListener implements View.OnClickListener {
	final MainActivity activity;

	AddNoteClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.clearSearch();
	}
}
