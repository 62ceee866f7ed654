package com.torvazo.note;

class ScrollSettleRunnable implements Runnable {
	final MyScrollView view;

	ScrollSettleRunnable(MyScrollView view) {
		this.view = view;
	}

	// Notifies the listener once the scroll position stops changing, otherwise checks again later
	@Override
	public void run() {
		int currentY = view.getScrollY();
		if (view.lastScrollY - currentY == 0) {
			if (view.scrollStoppedListener != null)
				view.scrollStoppedListener.invoke();
		}
		else {
			view.lastScrollY = view.getScrollY();
			view.postDelayed(view.scrollStopChecker, view.scrollStopTimeout);
		}
	}
}
