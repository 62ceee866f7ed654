/*
 * Click handler that only forwards to MainActivity.addNote. NotesTest shows it opening an empty
 * note on the note page.
 */
package com.torvazo.note;

import android.view.View;

class NewNoteClickListener implements View.OnClickListener {
	final MainActivity activity;

	NewNoteClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.addNote();
	}
}
