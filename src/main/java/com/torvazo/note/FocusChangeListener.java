/*
 * Focus-change listener for MainActivity views whose callback is empty, so attaching it leaves
 * focus handling unchanged.
 */
package com.torvazo.note;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
	final MainActivity activity;

	FocusChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
	}
}
