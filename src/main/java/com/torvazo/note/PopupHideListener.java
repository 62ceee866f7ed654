/*
 * Click handler that hides a popup by moving its layout down by the layout's measured height over
 * 300 ms. The popup is not dismissed here; PopupHideAnimationListener dismisses it after the
 * animation ends.
 */
package com.torvazo.note;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

class PopupHideListener implements View.OnClickListener {
	final MainActivity activity;
	final LinearLayout layout;
	final PopupWindow popup;

	PopupHideListener(MainActivity activity, LinearLayout layout, PopupWindow popup) {
		this.activity = activity;
		this.layout = layout;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// Slide the popup content down, then dismiss it
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, layout.getHeight());
		animation.setDuration(300);
		animation.setFillEnabled(true);
		// Fill-after keeps the layout at the bottom until dismissal instead of letting it jump
		// back to its starting place.
		animation.setFillAfter(true);
		animation.setAnimationListener(new PopupHideAnimationListener(this));
		layout.startAnimation(animation);
	}
}
