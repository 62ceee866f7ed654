/*
 * Runs when the delete slide-out animation started by DeleteNoteListener ends. It dismisses the
 * popup and picks which note MainActivity shows next, using the notes list already reloaded after
 * the delete and the unchanged currentPosition. Only onAnimationEnd does any work.
 */
package com.torvazo.note;

import android.view.animation.Animation;
import android.widget.ViewFlipper;

class DeleteAnimationListener implements Animation.AnimationListener {
	final DeleteNoteListener deleteListener;

	DeleteAnimationListener(DeleteNoteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public void onAnimationStart(Animation animation) { }

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationEnd(Animation animation) {
		this.deleteListener.popup.dismiss();
		ViewFlipper flipView = (ViewFlipper) this.deleteListener.activity.findViewById(R.id.flipText);
		// Show the note now at the same position, else the previous one, else start a new note
		if (this.deleteListener.activity.currentPosition <= this.deleteListener.activity.notes.size() - 1) {
			// Reached when currentPosition is still in range after the reload: deleting index 2 of
			// 5 leaves 4 notes, and 2 <= 3, so the note that moved into index 2 is shown, sliding
			// up.
			flipView.setInAnimation(this.deleteListener.activity.getApplicationContext(), R.anim.page_up_in);
			flipView.setOutAnimation(this.deleteListener.activity.getApplicationContext(), R.anim.page_down_out);
			this.deleteListener.activity.showNote(this.deleteListener.activity.currentPosition);
		}
		else {
			// Past the end of the list: deleting index 4 of 5 gives prevIndex 3, which is shown
			// sliding down. Deleting the only note gives -1, so a new note is started instead.
			int prevIndex = this.deleteListener.activity.currentPosition - 1;
			if (prevIndex < 0)
				this.deleteListener.activity.addNote();
			else {
				flipView.setInAnimation(this.deleteListener.activity.getApplicationContext(), R.anim.page_down_in);
				flipView.setOutAnimation(this.deleteListener.activity.getApplicationContext(), R.anim.page_up_out);
				this.deleteListener.activity.showNote(prevIndex);
			}
		}
	}
}
