/*
 * Moves the activation screen's ViewFlipper to its second child, index 1. The in and out
 * animations are set before setDisplayedChild because the flipper uses whichever animations are
 * set at the moment it switches.
 */
package com.torvazo.note;

import android.view.View;
import android.widget.ViewFlipper;

class NextFlipListener implements View.OnClickListener {
	final ActivationActivity activity;
	final ViewFlipper flipper;

	NextFlipListener(ActivationActivity activity, ViewFlipper flipper) {
		this.activity = activity;
		this.flipper = flipper;
	}

	@Override
	public void onClick(View v) {
		this.flipper.setInAnimation(this.activity.getApplicationContext(), R.anim.flip_right_in);
		this.flipper.setOutAnimation(this.activity.getApplicationContext(), R.anim.flip_left_out);
		this.flipper.setDisplayedChild(1);
	}
}
