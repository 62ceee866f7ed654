/*
 * Deletes the current note's row by MainActivity's noteId and reloads the notes. It then slides
 * the popup layout down by its own height over 200 ms, and DeleteAnimationListener finishes the
 * flow when the slide ends. loadNotes runs before the animation so the end handler sees the
 * shortened list.
 */
package com.torvazo.note;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

class DeleteNoteListener implements View.OnClickListener {
	final MainActivity activity;
	final LinearLayout layout;
	final PopupWindow popup;

	DeleteNoteListener(MainActivity activity, LinearLayout layout, PopupWindow popup) {
		this.activity = activity;
		this.layout = layout;
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		this.activity.dbHelper.deleteRow("notes", "id=" + this.activity.noteId, null);
		this.activity.loadNotes();
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, this.layout.getHeight());
		animation.setDuration(200);
		animation.setFillEnabled(true);
		// Fill-after holds the layout in its slid-down position until the popup is dismissed.
		animation.setFillAfter(true);
		animation.setAnimationListener(new DeleteAnimationListener(this));
		this.layout.startAnimation(animation);
	}
}
