/*
 * Callback with no arguments and no result, invoked to signal an event.
 */
package com.torvazo.note;

public interface VoidCallback {
	void invoke();
}
