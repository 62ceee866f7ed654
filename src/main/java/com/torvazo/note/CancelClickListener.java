/*
 * Closes a dialog when its cancel button is pressed. It first disables the button so repeat taps
 * do nothing. It then plays a 500 ms shrink animation on the dialog layout and hands the rest to a
 * CancelAnimationListener holding this listener and its callback.
 */
package com.torvazo.note;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import java.util.concurrent.Callable;

@SuppressWarnings("rawtypes")
class CancelClickListener implements View.OnClickListener {
	final DialogHelper dialog;
	final View view;
	final Callable callback;
	CancelClickListener(DialogHelper dialog, View view, Callable callback) {
		this.dialog = dialog;
		this.view = view;
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		// 禁止按钮点击
		v.setEnabled(false);
		
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutDialog);
		// The scale goes from full size to zero around the view's centre (pivot 0.5, 0.5 relative
		// to self). Fill-after keeps the layout at zero size once the animation ends.
		ScaleAnimation scaleAni = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAni.setInterpolator(AnimationUtils.loadInterpolator(dialog.context, android.R.anim.anticipate_overshoot_interpolator));
		scaleAni.setDuration(500);
		scaleAni.setFillEnabled(true);
		scaleAni.setFillAfter(true);
		scaleAni.setAnimationListener(new CancelAnimationListener(this));
		layout.startAnimation(scaleAni);
	}
}
