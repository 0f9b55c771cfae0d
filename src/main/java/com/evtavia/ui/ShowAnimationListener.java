package com.evtavia.ui;

import com.nineoldandroids.animation.Animator;

/**
 * All callbacks do nothing. The shown view keeps the VISIBLE state that animateShow set.
 */
class ShowAnimationListener implements Animator.AnimatorListener {
    final ContactDetailFragment owner;

    ShowAnimationListener(ContactDetailFragment owner) {
        this.owner = owner;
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
