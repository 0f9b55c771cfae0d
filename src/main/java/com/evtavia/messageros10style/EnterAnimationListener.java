package com.evtavia.messageros10style;

import com.nineoldandroids.animation.Animator;

// Listener that ignores all of its callbacks
class EnterAnimationListener implements Animator.AnimatorListener {
    final MainMessScreen screen;

    /**
     * The screen is stored, but none of the empty callbacks reads it.
     */
    EnterAnimationListener(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator source) {
    }

    @Override
    public void onAnimationEnd(Animator source) {
    }

    @Override
    public void onAnimationCancel(Animator source) {
    }

    @Override
    public void onAnimationRepeat(Animator source) {
    }
}
