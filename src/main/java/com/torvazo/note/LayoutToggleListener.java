/*
 * Toggles a layout between visible and gone on each click. Hiding it first calls MainActivity's
 * clearSearch, so that call runs every time the layout closes but never when it opens.
 */
package com.torvazo.note;

import android.view.View;
import android.widget.LinearLayout;

class LayoutToggleListener implements View.OnClickListener {
	final MainActivity activity;
	final LinearLayout layout;

	LayoutToggleListener(MainActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		if (this.layout.getVisibility() == View.VISIBLE){
			this.activity.clearSearch();
			this.layout.setVisibility(View.GONE);
		}
		else
			this.layout.setVisibility(View.VISIBLE);
	}
}
