package com.torvazo.note;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

class FlipperItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    final ViewFlipper listFlipper;
    final ViewFlipper leftFlipper;
    final ViewFlipper rightFlipper;

    FlipperItemClickListener(MainActivity activity, ViewFlipper listFlipper, ViewFlipper leftFlipper, ViewFlipper rightFlipper) {
        this.activity = activity;
        this.listFlipper = listFlipper;
        this.leftFlipper = leftFlipper;
        this.rightFlipper = rightFlipper;
    }

    @Override
    public void onItemClick(AdapterView arg0, View v, int i, long arg3) {
        if (activity.lastRequestCode == -2) {
            activity.hideKeyboard();

            // Switch the note pages without animation
            listFlipper.setInAnimation(null);
            listFlipper.setOutAnimation(null);

            activity.showNote(i);

            leftFlipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_right_in);
            leftFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_left_out);
            rightFlipper.setInAnimation(activity.getApplicationContext(), R.anim.flip_right_in);
            rightFlipper.setOutAnimation(activity.getApplicationContext(), R.anim.flip_left_out);

            leftFlipper.setDisplayedChild(1);
            rightFlipper.setDisplayedChild(1);
        } else if (activity.lastRequestCode == -1) {
            activity.lastRequestCode = i;
        }
    }
}
