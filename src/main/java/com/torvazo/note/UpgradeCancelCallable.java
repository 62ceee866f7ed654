/*
 * Cancel action of the upgrade dialog; it terminates the process with System.exit(0) rather than
 * just closing the dialog.
 */
package com.torvazo.note;

import java.util.concurrent.Callable;

class UpgradeCancelCallable implements Callable<Void> {
	final UpgradeCheckHandler handler;

	UpgradeCancelCallable(UpgradeCheckHandler handler) {
		this.handler = handler;
	}

	@Override
	public Void call() {
		System.exit(0);
		return null;
	}
}
