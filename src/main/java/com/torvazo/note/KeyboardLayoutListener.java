/*
 * Detects the soft keyboard opening and closing on each global layout pass. It measures how much
 * shorter the root view is than the window and compares that with the previous pass, which is
 * stored in the activity's lastHeight. On close, it saves any edit in a focused note field, resets
 * note heights, reloads notes when the page flipper shows child 1, swaps the hide button out for
 * the show button and restores the button bar after 100 ms. On open, it does the reverse button
 * swap and hides the bar after 10 ms.
 */
package com.torvazo.note;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;
    final View rootView;
    final NoteText note1;
    final NoteText note2;
    final ViewFlipper flipperPage;
    final ImageButton showButton;
    final ImageButton hideButton;

    KeyboardLayoutListener(MainActivity activity, View rootView, NoteText note1, NoteText note2
            , ViewFlipper flipperPage, ImageButton showButton, ImageButton hideButton) {
        this.activity = activity;
        this.rootView = rootView;
        this.note1 = note1;
        this.note2 = note2;
        this.flipperPage = flipperPage;
        this.showButton = showButton;
        this.hideButton = hideButton;
    }

    @Override
    public void onGlobalLayout() {
        FrameLayout layoutButtons = (FrameLayout) activity.findViewById(R.id.layoutButtons);
        View focusedView = activity.getCurrentFocus();
        // heightDiff is the space the window takes from the root view, mostly the keyboard. For
        // example, a window 1920 high with a root view 1180 high gives 740 while typing.
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        Handler handler = new Handler();

        // Changes of 100 pixels or less are ignored. For example, lastHeight 740 and a new
        // heightDiff of 60 give 680, so the keyboard counts as closed.
        if ((activity.lastHeight - heightDiff) > 100) {
            // The visible area grew by more than 100 pixels: the keyboard was hidden.
            if (focusedView != null && (focusedView.getId() == R.id.note1 || focusedView.getId() == R.id.note2)) {
                activity.saveEdit();
            }

            note1.setMinHeight(activity.noteMinHeight);
            note2.setMinHeight(activity.noteMinHeight);

            if (flipperPage.getDisplayedChild() == 1) {
                activity.loadNotes();
            }

            // Offsets are in pixels: the show button slides in from 200 px to the right while the
            // hide button slides 200 px out, both over 500 ms.
            TranslateAnimation slide = new TranslateAnimation(200, 0, 0, 0);
            slide.setDuration(500);
            showButton.setVisibility(View.VISIBLE);
            showButton.startAnimation(slide);

            slide = new TranslateAnimation(0, 200, 0, 0);
            slide.setDuration(500);
            // The listener sets the hide button to GONE only when its slide ends, so the button
            // stays visible while it moves.
            slide.setAnimationListener(new GoneAfterAnimationListener(this));
            hideButton.startAnimation(slide);

            // The Handler is created on the layout thread, so the bar returns 100 ms after this
            // pass.
            handler.postDelayed(new ShowLayoutRunnable(this, layoutButtons), 100);
        }
        else if ((activity.lastHeight - heightDiff) < -100) {
            // The visible area shrank by more than 100 pixels: the keyboard was shown.
            TranslateAnimation slide = new TranslateAnimation(200, 0, 0, 0);
            slide.setDuration(500);
            hideButton.setVisibility(View.VISIBLE);
            hideButton.startAnimation(slide);

            slide = new TranslateAnimation(0, 200, 0, 0);
            slide.setDuration(500);
            slide.setAnimationListener(new InvisibleAfterAnimationListener(this));
            showButton.startAnimation(slide);

            // The bar is hidden after only 10 ms, much sooner than it is restored on close.
            handler.postDelayed(new HideLayoutRunnable(this, layoutButtons), 10);
        }

        // Updated on every pass, including small changes, so each comparison is against the latest
        // layout.
        activity.lastHeight = heightDiff;
    }
}
