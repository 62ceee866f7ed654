/*
 * Animation callback that hides the owner's show button when its slide-out ends, leaving start and
 * repeat events unhandled.
 */
package com.torvazo.note;

import android.view.View;
import android.view.animation.Animation;

class InvisibleAfterAnimationListener implements Animation.AnimationListener {
    final KeyboardLayoutListener owner;

    InvisibleAfterAnimationListener(KeyboardLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the button's layout space, whereas the hide button is set to GONE.
        owner.showButton.setVisibility(View.INVISIBLE);
    }
}
