/*
 * Runs a dialog button's callback, which DialogButtonClickListener posts with a delay, and
 * silently swallows any exception it throws.
 */
package com.torvazo.note;

class CallbackRunnable implements Runnable {
	final DialogButtonClickListener holder;
	CallbackRunnable(DialogButtonClickListener holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		try {
			holder.callback.call();
		} catch (Exception e) {}
	}
}
