package com.torvazo.note;

import android.view.View;
import android.widget.ViewFlipper;

class ViewSwitchClickListener implements View.OnClickListener {

	final MainActivity activity;
	final ViewFlipper flipper;
	final ViewFlipper otherFlipper;

	ViewSwitchClickListener(MainActivity activity, ViewFlipper flipper, ViewFlipper otherFlipper) {
		this.activity = activity;
		this.flipper = flipper;
		this.otherFlipper = otherFlipper;
	}

	@Override
	public void onClick(View v) {
		this.activity.saveEdit();
		this.activity.hideKeyboard();
		this.flipper.setInAnimation(this.activity.getApplicationContext(), R.anim.flip_left_in);
		this.flipper.setOutAnimation(this.activity.getApplicationContext(), R.anim.flip_right_out);
		this.otherFlipper.setInAnimation(this.activity.getApplicationContext(), R.anim.flip_left_in);
		this.otherFlipper.setOutAnimation(this.activity.getApplicationContext(), R.anim.flip_right_out);
		this.flipper.setDisplayedChild(0);
		this.otherFlipper.setDisplayedChild(0);
	}
}
