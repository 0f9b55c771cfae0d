package com.evtavia.messageros10style;

import android.view.View;

/**
 * When callback b runs, hides the screen's animatedView. The other callbacks do nothing.
 */
class HideOnEndListener implements com.c.a.b {
    final DetailMessScreen screen;

    HideOnEndListener(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.c.a.a animation) {
    }

    @Override
    public void b(com.c.a.a animation) {
        this.screen.animatedView.setVisibility(View.GONE);
    }

    @Override
    public void c(com.c.a.a animation) {
    }
}
