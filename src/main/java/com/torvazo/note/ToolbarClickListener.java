/*
 * Toolbar click that hides the keyboard and then saves the current edit through the activity.
 */
package com.torvazo.note;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final MainActivity activity;

    ToolbarClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        activity.saveEdit();
    }
}
