/*
 * Handles a custom dialog button. It posts a dismiss of the popup after 10 ms and the button's
 * callback after 100 ms, so the callback runs after the dialog has closed.
 */
package com.torvazo.note;

import android.os.Handler;
import android.view.View;

import java.util.concurrent.Callable;

class DialogButtonClickListener implements View.OnClickListener {
	final DialogHelper dialog;
	@SuppressWarnings("rawtypes")
	final Callable callback;
	DialogButtonClickListener(DialogHelper dialog, @SuppressWarnings("rawtypes") Callable callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		// 延时关闭弹出窗口，再执行自定义动作
		Handler handler = new Handler();
		handler.postDelayed(new DismissRunnable(this), 10);
		handler.postDelayed(new CallbackRunnable(this), 100);
	}
}
