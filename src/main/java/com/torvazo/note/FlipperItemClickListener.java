/*
 * Reacts to a tap on a list item according to the activity's lastRequestCode. When the code is -2,
 * the keyboard is hidden, the tapped note is shown with no page animation, and the content and
 * caption flippers flip forward to child 1. When the code is -1, the tapped position is stored
 * into lastRequestCode instead, and any other value makes the tap do nothing.
 */
package com.torvazo.note;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

class FlipperItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    final ViewFlipper textFlipper;
    final ViewFlipper contentFlipper;
    final ViewFlipper captionFlipper;

    FlipperItemClickListener(MainActivity activity, ViewFlipper textFlipper, ViewFlipper contentFlipper, ViewFlipper captionFlipper) {
        this.activity = activity;
        this.textFlipper = textFlipper;
        this.contentFlipper = contentFlipper;
        this.captionFlipper = captionFlipper;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (activity.lastRequestCode == -2) {
            activity.hideKeyboard();

            // Switch the note pages without animation
            textFlipper.setInAnimation(null);
            textFlipper.setOutAnimation(null);

            // showNote runs after the text flipper's animations are cleared, so its page change is
            // instant. It also runs before the content flip, so the note is already in place when
            // the pane slides in.
            activity.showNote(position);

            contentFlipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_right_in);
            contentFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_left_out);
            captionFlipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_right_in);
            captionFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_left_out);

            contentFlipper.setDisplayedChild(1);
            captionFlipper.setDisplayedChild(1);
        } else if (activity.lastRequestCode == -1) {
            // The stored position replaces -1, so a later tap matches neither branch until the
            // code is set back to -1 or -2.
            activity.lastRequestCode = position;
        }
    }
}
