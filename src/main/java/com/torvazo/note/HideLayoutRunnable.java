/*
 * Runnable that KeyboardLayoutListener posts when the keyboard appears, which removes the button
 * bar from the layout.
 */
package com.torvazo.note;

import android.view.View;
import android.widget.FrameLayout;

class HideLayoutRunnable implements Runnable {
    final KeyboardLayoutListener owner;
    final FrameLayout layoutButtons;

    HideLayoutRunnable(KeyboardLayoutListener owner, FrameLayout layoutButtons) {
        this.owner = owner;
        this.layoutButtons = layoutButtons;
    }

    @Override
    public void run() {
        // GONE frees the space the bar took, unlike INVISIBLE.
        layoutButtons.setVisibility(View.GONE);
    }
}
