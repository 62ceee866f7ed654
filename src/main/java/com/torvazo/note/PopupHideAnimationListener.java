/*
 * Dismisses the PopupWindow held by its PopupHideListener only once the slide-down animation ends,
 * so the popup stays visible for the whole animation.
 */
package com.torvazo.note;

import android.view.animation.Animation;

class PopupHideAnimationListener implements Animation.AnimationListener {
	final PopupHideListener hideListener;

	PopupHideAnimationListener(PopupHideListener hideListener) {
		this.hideListener = hideListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.hideListener.popup.dismiss();
	}
}
