/*
 * Dialog action that closes ActivationActivity with RESULT_CANCELED, so the activity that started
 * it for a result sees a cancellation; returns null as Callable<Void> requires.
 */
package com.torvazo.note;

import android.app.Activity;

import java.util.concurrent.Callable;

class CancelActivationCallable implements Callable<Void> {
	final ActivationActivity activity;

	CancelActivationCallable(ActivationActivity activity) {
		this.activity = activity;
	}

	@Override
	public Void call() {
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
		return null;
	}
}
