/*
 * Dialog action that stops the process immediately with System.exit(0).
 */
package com.torvazo.note;

import java.util.concurrent.Callable;

class ShutdownCallable implements Callable<Void> {
	final MainActivity activity;

	ShutdownCallable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Void call() {
		System.exit(0);
		return null;
	}
}
