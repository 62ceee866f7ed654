/*
 * Waits for a closing animation to finish, then dismisses the dialog held by the
 * CancelClickListener and runs its optional callback, so the dialog stays visible while it
 * animates out.
 */
package com.torvazo.note;

import android.view.animation.Animation;

class CancelAnimationListener implements Animation.AnimationListener {
	final CancelClickListener listener;

	CancelAnimationListener(CancelClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	// 关闭动画结束后关闭弹出窗口，再执行回调
	@Override
	public void onAnimationEnd(Animation animation) {
		listener.dialog.dismiss();
		if (listener.callback != null) {
			try {
				// A failing callback is only printed; the dialog has already been dismissed by
				// then.
				listener.callback.call();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
