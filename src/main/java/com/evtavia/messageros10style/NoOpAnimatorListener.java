package com.evtavia.messageros10style;

/**
 * All three callbacks are empty, for animations that need no follow-up.
 */
class NoOpAnimatorListener implements com.c.a.b {
    final DetailMessScreen screen;

    NoOpAnimatorListener(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.c.a.a animation) {
    }

    @Override
    public void b(com.c.a.a animation) {
    }

    @Override
    public void c(com.c.a.a animation) {
    }
}
