/*
 * On click, shows the popup at x 0 and at the top edge of the given Rect, using the clicked view's
 * window. It then slides the popup's layout up from one layout-height below its place over 200 ms.
 */
package com.torvazo.note;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

class PopupShowListener implements View.OnClickListener {
	final MainActivity activity;
	final PopupWindow popup;
	final Rect rect;
	final LinearLayout layout;

	PopupShowListener(MainActivity activity, PopupWindow popup, Rect rect, LinearLayout layout) {
		this.activity = activity;
		this.popup = popup;
		this.rect = rect;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// With NO_GRAVITY the offsets count from the window's top-left, so a rect.top of 120 puts
		// the popup's top edge 120 px down.
		this.popup.showAtLocation(v, Gravity.NO_GRAVITY, 0, this.rect.top);
		// Slide the popup content up from below
		TranslateAnimation animation = new TranslateAnimation(0, 0, layout.getHeight(), 0);
		animation.setDuration(200);
		animation.setFillEnabled(true);
		// Fill-after keeps the layout at its final, fully shown position once the slide ends.
		animation.setFillAfter(true);
		layout.startAnimation(animation);
	}
}
