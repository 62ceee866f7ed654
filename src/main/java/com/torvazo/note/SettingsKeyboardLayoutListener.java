/*
 * On each global layout, takes how much shorter the view is than its root as the keyboard height.
 * It compares that gap with the one stored in activity.lastHeight to tell the keyboard opening
 * from closing.
 */
package com.torvazo.note;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

class SettingsKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SettingsActivity activity;
	final View view;
	SettingsKeyboardLayoutListener(SettingsActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
	    View focusView = activity.getCurrentFocus();
	    int heightDiff = view.getRootView().getHeight() - view.getHeight();
	    // Example: a lastHeight of 500 and a new gap of 0 give 500 > 100, so the keyboard counts
	    // as closed and a focused EditText loses focus. A change of 100 or less counts as neither
	    // opening nor closing.
	    if (activity.lastHeight - heightDiff > 100) {
	    	// 键盘收起
	    	if (focusView != null && focusView instanceof EditText) {
	    		focusView.clearFocus();
	    	}
	    }
	    if (activity.lastHeight - heightDiff < -100) {
	    	// 键盘弹起
	    }
	    // Stored on every pass so that the next layout compares against this one.
	    activity.lastHeight = heightDiff;
	}
}
