package com.evtavia.ui;

import com.c.a.a;
import com.c.a.b;

/**
 * All three callbacks do nothing. The shown view keeps the VISIBLE state that animateShow set.
 */
class ShowAnimationListener implements b {
    final ContactDetailFragment owner;

    ShowAnimationListener(ContactDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(a animation) {

    }

    @Override
    public void b(a animation) {

    }

    @Override
    public void c(a animation) {

    }

}
