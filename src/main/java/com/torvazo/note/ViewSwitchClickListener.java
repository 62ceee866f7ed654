/*
 * Returns MainActivity to the first view. It saves the current edit and hides the keyboard, then
 * flips the content and caption flippers to child 0 with the same animations so the two move
 * together.
 */
package com.torvazo.note;

import android.view.View;
import android.widget.ViewFlipper;

class ViewSwitchClickListener implements View.OnClickListener {

	final MainActivity activity;
	final ViewFlipper contentFlipper;
	final ViewFlipper captionFlipper;

	ViewSwitchClickListener(MainActivity activity, ViewFlipper contentFlipper, ViewFlipper captionFlipper) {
		this.activity = activity;
		this.contentFlipper = contentFlipper;
		this.captionFlipper = captionFlipper;
	}

	@Override
	public void onClick(View v) {
		this.activity.saveEdit();
		this.activity.hideKeyboard();
		this.contentFlipper.setInAnimation(this.activity.getApplicationContext(), R.anim.flip_left_in);
		this.contentFlipper.setOutAnimation(this.activity.getApplicationContext(), R.anim.flip_right_out);
		this.captionFlipper.setInAnimation(this.activity.getApplicationContext(), R.anim.flip_left_in);
		this.captionFlipper.setOutAnimation(this.activity.getApplicationContext(), R.anim.flip_right_out);
		// Both flippers go to index 0 together; switching only one would leave the caption and
		// content out of step.
		this.contentFlipper.setDisplayedChild(0);
		this.captionFlipper.setDisplayedChild(0);
	}
}
