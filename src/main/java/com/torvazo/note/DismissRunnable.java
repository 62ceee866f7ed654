/*
 * Dismisses whatever popup the owning DialogHelper holds when this runs, which is shortly after a
 * dialog button click.
 */
package com.torvazo.note;

class DismissRunnable implements Runnable {
	final DialogButtonClickListener holder;
	DismissRunnable(DialogButtonClickListener holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		holder.dialog.popup.dismiss();
	}
}
