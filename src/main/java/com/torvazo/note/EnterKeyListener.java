/*
 * Hides the soft keyboard on each Enter key event it receives, down and up alike, and returns
 * false so the key is not consumed.
 */
package com.torvazo.note;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
	final MainActivity activity;

	EnterKeyListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_ENTER)
			this.activity.hideKeyboard();
		return false;
	}
}
