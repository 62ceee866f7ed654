/*
 * Dialog action that ends the whole process with System.exit(0) once the user acknowledges an
 * invalid activation.
 */
package com.torvazo.note;

import java.util.concurrent.Callable;

class ExitAfterActivationCallable implements Callable<Void> {
	final ActivationCheckHandler handler;

	ExitAfterActivationCallable(ActivationCheckHandler handler) {
		this.handler = handler;
	}

	@Override
	public Void call() {
		System.exit(0);
		return null;
	}
}
