/*
 * Dialog action that exits the process through System.exit(0) without any cleanup.
 */
package com.torvazo.note;

import java.util.concurrent.Callable;

class TerminateCallable implements Callable<Void> {
	final MainActivity activity;

	TerminateCallable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public Void call() {
		System.exit(0);
		return null;
	}
}
