package com.evtavia.messageros10style;

import com.nineoldandroids.animation.Animator;

/**
 * All callbacks are empty, for animations that need no follow-up.
 */
class NoOpAnimatorListener implements Animator.AnimatorListener {
    final DetailMessScreen screen;

    NoOpAnimatorListener(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
