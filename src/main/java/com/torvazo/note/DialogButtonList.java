/*
 * Fixed-capacity list that pairs button labels with callbacks in insertion order. DialogHelper
 * reads it to build dialog buttons.
 */
package com.torvazo.note;

import java.util.concurrent.Callable;

public class DialogButtonList {
	private int count = 0;
	private String[] labels = new String[9];
	@SuppressWarnings("rawtypes")
	private Callable[] callbacks = new Callable[9];
	
	public int size() {
		return this.count;
	}
	
	public String getLabel(int index) {
		return this.labels[index];
	}
	
	@SuppressWarnings("rawtypes")
	public void add(String label, Callable callback) {
		// Capacity is nine entries. A tenth add throws ArrayIndexOutOfBoundsException before count
		// is incremented.
		labels[count] = label;
		callbacks[count] = callback;
		count++;
	}
	
	@SuppressWarnings("rawtypes")
	public Callable getCallback(int index) {
		return callbacks[index];
	}
}
