/*
 * Click handler that hands search cancellation to MainActivity.clearSearch. NotesTest expects the
 * full list back afterwards.
 */
package com.torvazo.note;

import android.view.View;

class CancelSearchClickListener implements View.OnClickListener {
	final MainActivity activity;

	CancelSearchClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.clearSearch();
	}
}
