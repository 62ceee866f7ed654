/*
 * When run, makes the note text view focusable again. Focusability is restored first because
 * requestFocus cannot succeed on a view that is not focusable. An empty note then gets focus and
 * the keyboard so the user can type at once. A non-empty note instead re-enables the new-note
 * button.
 */
package com.torvazo.note;

import android.text.TextUtils;
import android.widget.ImageButton;

class FocusUpdateRunnable implements Runnable {
	final MainActivity activity;
	final NoteText noteText;
	final String noteContent;

	FocusUpdateRunnable(MainActivity activity, NoteText noteTextView, String noteContent) {
		this.activity = activity;
		this.noteText = noteTextView;
		this.noteContent = noteContent;
	}

	@Override
	public void run() {
		this.noteText.setFocusable(true);
		this.noteText.setFocusableInTouchMode(true);
		if (TextUtils.isEmpty(this.noteContent)) {
			this.noteText.requestFocus();
			activity.showKeyboard(noteText);
		}
		else {
			ImageButton btnNew = (ImageButton) this.activity.findViewById(R.id.btnNew);
			btnNew.setEnabled(true);
		}
	}
}
