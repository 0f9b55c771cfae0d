package com.evtavia.messageros10style;

import android.view.View;

import com.nineoldandroids.animation.Animator;

// Hides the animated view when its exit animation ends
class ExitAnimationListener implements Animator.AnimatorListener {
    final MainMessScreen screen;

    ExitAnimationListener(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator source) {
    }

    /**
     * Only the end acts here; the other callbacks leave the view as it is.
     */
    @Override
    public void onAnimationEnd(Animator source) {
        // GONE also frees the view's layout space.
        screen.animatedView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator source) {
    }

    @Override
    public void onAnimationRepeat(Animator source) {
    }
}
