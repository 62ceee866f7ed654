/*
 * Dismiss listener attached to each dialog popup; it keeps the helper but takes no action on
 * dismissal.
 */
package com.torvazo.note;

import android.widget.PopupWindow;

class DialogDismissListener implements PopupWindow.OnDismissListener {
	final DialogHelper dialog;
	
	DialogDismissListener(DialogHelper dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss() {
	}
}
