/*
 * Callback for scroll changes of an ObservableScrollView, given the new and previous offsets.
 */
package com.torvazo.note;

public interface ScrollListener {
	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
