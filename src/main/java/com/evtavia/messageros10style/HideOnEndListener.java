/*
 * Sets the detail screen's animatedView to GONE once an animation plays to its end. With GONE the
 * view takes no layout space afterwards, which INVISIBLE would not give.
 */
package com.evtavia.messageros10style;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * When the animation ends, hides the screen's animatedView. The other callbacks do nothing.
 */
class HideOnEndListener implements Animator.AnimatorListener {
    /**
     * The field is read at end time, so the view hidden is whatever animatedView holds when the
     * animation finishes, not necessarily the view that was animated.
     */
    final DetailMessScreen screen;

    HideOnEndListener(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.screen.animatedView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
