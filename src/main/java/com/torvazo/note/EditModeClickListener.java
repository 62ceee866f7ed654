/*
 * Handles a click that opens the edit pane for a new note. It sets the activity's lastRequestCode
 * to -2 and asks the activity to create a note, then moves the content and caption flippers to
 * their second child with a right-in, left-out flip.
 */
package com.torvazo.note;

import android.view.View;
import android.widget.ViewFlipper;

class EditModeClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ViewFlipper contentFlipper;
    final ViewFlipper captionFlipper;

    EditModeClickListener(MainActivity activity, ViewFlipper contentFlipper, ViewFlipper captionFlipper) {
        this.activity = activity;
        this.contentFlipper = contentFlipper;
        this.captionFlipper = captionFlipper;
    }

    @Override
    public void onClick(View view) {
        // -2 is the value FlipperItemClickListener checks before it opens a tapped note, so this
        // step enables that path.
        activity.lastRequestCode = -2;
        activity.createNote(false);
        contentFlipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_right_in);
        contentFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_left_out);
        captionFlipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_right_in);
        captionFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_left_out);
        // Both flippers switch to child 1 together, so the caption stays paired with the content
        // pane.
        contentFlipper.setDisplayedChild(1);
        captionFlipper.setDisplayedChild(1);
    }
}
