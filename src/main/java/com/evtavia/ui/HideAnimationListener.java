package com.evtavia.ui;

import android.view.View;

import com.c.a.a;
import com.c.a.b;

class HideAnimationListener implements b {
    final ContactDetailFragment owner;

    HideAnimationListener(ContactDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(a animation) {

    }

    /**
     * Sets the view stored by animateHide to GONE. animatedView must be set before this runs.
     */
    @Override
    public void b(a animation) {
        owner.animatedView.setVisibility(View.GONE);
    }

    @Override
    public void c(a animation) {

    }

}
