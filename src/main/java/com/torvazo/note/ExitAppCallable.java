/*
 * Dialog action that terminates the process at once through System.exit(0), without finishing
 * activities first.
 */
package com.torvazo.note;

import java.util.concurrent.Callable;

class ExitAppCallable implements Callable<Void> {
	final MainActivity activity;

	ExitAppCallable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Void call() {
		System.exit(0);
		return null;
	}
}
