/*
 * Finishes ContactDetailFragment.animateHide: when the animation ends it sets the fragment's
 * animatedView GONE, read at that moment rather than when the listener was built. The other
 * callbacks do nothing.
 */
package com.evtavia.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class HideAnimationListener implements Animator.AnimatorListener {
    final ContactDetailFragment owner;

    HideAnimationListener(ContactDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.animatedView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
