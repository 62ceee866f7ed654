/*
 * Opens SettingsActivity on click with an explicit intent, leaving the main activity beneath it.
 */
package com.torvazo.note;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent launchSettings = new Intent(activity, SettingsActivity.class);
        activity.startActivity(launchSettings);
    }
}
