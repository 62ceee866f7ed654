package com.torvazo.note;

import android.view.View;
import android.view.animation.Animation;

class GoneAfterAnimationListener implements Animation.AnimationListener {
    final KeyboardLayoutListener owner;

    GoneAfterAnimationListener(KeyboardLayoutListener owner) {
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
        owner.hideButton.setVisibility(View.GONE);
    }
}
