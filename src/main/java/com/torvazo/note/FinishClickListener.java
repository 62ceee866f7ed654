/*
 * Click handler that closes SettingsActivity with finish, returning to the activity below it in
 * the back stack.
 */
package com.torvazo.note;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	FinishClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
