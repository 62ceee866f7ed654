/*
 * Moves to the preceding note, mirroring NextPageClickListener. The edit is saved, the page
 * flipper gets page-down-in and page-up-out animations, and the activity shows currentPosition -
 * 1.
 */
package com.torvazo.note;

import android.view.View;
import android.widget.ViewFlipper;

class PreviousPageClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ViewFlipper flipperPage;

    PreviousPageClickListener(MainActivity activity, ViewFlipper flipperPage) {
        this.activity = activity;
        this.flipperPage = flipperPage;
    }

    @Override
    public void onClick(View view) {
        activity.saveEdit();

        flipperPage.setInAnimation(activity.getApplicationContext(), R.anim.page_down_in);
        flipperPage.setOutAnimation(activity.getApplicationContext(), R.anim.page_up_out);
        // The animations are set before showNote, so its page change uses them.
        activity.showNote(activity.currentPosition - 1);
    }
}
