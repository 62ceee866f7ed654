package com.torvazo.note;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class NoteTitleWatcher implements TextWatcher {
	final MainActivity activity;
	final TextView title;

	NoteTitleWatcher(MainActivity activity, TextView title) {
		this.activity = activity;
		this.title = title;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	// Keep the edited text for saveEdit and show its first line as the title
	public void afterTextChanged(Editable s) {
		activity.editedText = s.toString();
		title.setText(activity.firstLineOf(activity.editedText));
	}
}
