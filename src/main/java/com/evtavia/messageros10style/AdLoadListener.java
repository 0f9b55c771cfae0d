package com.evtavia.messageros10style;

// Listener that ignores all of its callbacks
class AdLoadListener implements com.c.a.b {
    final MainMessScreen screen;

    /**
     * The screen is stored, but none of the three empty callbacks reads it.
     */
    AdLoadListener(MainMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.c.a.a source) {
    }

    @Override
    public void b(com.c.a.a source) {
    }

    @Override
    public void c(com.c.a.a source) {
    }
}
