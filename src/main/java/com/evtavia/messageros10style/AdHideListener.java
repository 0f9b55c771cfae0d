package com.evtavia.messageros10style;

import android.view.View;

// Hides the loading view when notified through its second callback
class AdHideListener implements com.c.a.b {
    final MainMessScreen screen;

    AdHideListener(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.c.a.a source) {
    }

    /**
     * Only b acts here; a and c leave the loading view as it is.
     */
    @Override
    public void b(com.c.a.a source) {
        // GONE also frees the view's layout space.
        screen.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void c(com.c.a.a source) {
    }
}
