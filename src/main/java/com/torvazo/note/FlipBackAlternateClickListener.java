/*
 * Jumps the activation screen's ViewFlipper back to child 0, using the flip_left_in and
 * flip_right_out animations loaded from the application context.
 */
package com.torvazo.note;

import android.view.View;
import android.widget.ViewFlipper;

class FlipBackAlternateClickListener implements View.OnClickListener {
	final ActivationActivity activity;
	final ViewFlipper flipper;
	FlipBackAlternateClickListener(ActivationActivity activity, ViewFlipper flipper) {
		this.activity = activity;
		this.flipper = flipper;
	}

	@Override
	public void onClick(View v) {
		flipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_left_in);
		flipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_right_out);
		// setDisplayedChild goes straight to index 0, whichever child is currently showing.
		flipper.setDisplayedChild(0);
	}
}
