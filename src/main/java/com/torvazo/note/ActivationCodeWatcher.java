/*
 * Hides the soft keyboard once the activation code looks complete. After each edit to the watched
 * field, it checks that field and the three segments it holds.
 */
package com.torvazo.note;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ActivationCodeWatcher implements TextWatcher {

	final ActivationActivity activity;
	final EditText segment1, segment2, segment3;
	ActivationCodeWatcher(ActivationActivity activity, EditText segment1, EditText segment2, EditText segment3) {
		this.activity = activity;
		this.segment1 = segment1;
		this.segment2 = segment2;
		this.segment3 = segment3;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	public void afterTextChanged(Editable s) {
		// The watched text must also be exactly four long, so the keyboard hides only when all
		// four fields are full. Any other length, including an overlong paste, returns early.
		if (s.length() != 4 || segment1.getText().length() != 4 || segment2.getText().length() != 4 || segment3.getText().length() != 4)
			return;
		View view = activity.findViewById(R.id.layoutActivation);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden using the window token of the activation layout view.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
