/*
 * Click handler that empties the EditText it was built with; any TextWatcher on that field sees
 * the change just as it would a user edit.
 */
package com.torvazo.note;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
	final MainActivity activity;
	final EditText text;

	ClearTextClickListener(MainActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View view) {
		this.text.setText("");
	}
}
