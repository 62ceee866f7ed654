/*
 * Scroll view that keeps a timeout, the last vertical offset and a stop listener alongside a
 * ScrollSettleRunnable built from this view; this class only stores the listener.
 */
package com.torvazo.note;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	int scrollStopTimeout;
	int lastScrollY;
	Runnable scrollStopChecker;
	VoidCallback scrollStoppedListener;

	/**
	 * The (Context, AttributeSet) constructor lets the view be inflated from an XML layout.
	 */
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		scrollStopTimeout = 10;
		scrollStopChecker = new ScrollSettleRunnable(this);
	}

	public void setOnScrollStoppedListener(VoidCallback listener) {
		scrollStoppedListener = listener;
	}
}
