package com.torvazo.note;

import android.view.View;
import android.view.animation.Animation;

class InvisibleAfterAnimationListener implements Animation.AnimationListener {
    final KeyboardLayoutListener owner;

    InvisibleAfterAnimationListener(KeyboardLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        owner.showButton.setVisibility(View.INVISIBLE);
    }
}
