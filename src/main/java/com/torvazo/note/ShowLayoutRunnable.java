/*
 * Runnable that KeyboardLayoutListener posts after the keyboard closes. It makes the button bar
 * visible again and moves focus to the root view.
 */
package com.torvazo.note;

import android.view.View;
import android.widget.FrameLayout;

class ShowLayoutRunnable implements Runnable {
    final KeyboardLayoutListener owner;
    final FrameLayout layoutButtons;

    ShowLayoutRunnable(KeyboardLayoutListener owner, FrameLayout layoutButtons) {
        this.owner = owner;
        this.layoutButtons = layoutButtons;
    }

    @Override
    public void run() {
        layoutButtons.setVisibility(View.VISIBLE);
        // Focusing the root takes focus away from the note fields once the keyboard is gone.
        owner.rootView.requestFocusFromTouch();
    }
}
