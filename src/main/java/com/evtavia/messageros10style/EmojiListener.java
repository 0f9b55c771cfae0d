package com.evtavia.messageros10style;

/**
 * Both emoji library callbacks are left empty. The detail screen does nothing on either event.
 */
class EmojiListener implements hani.momanii.supernova_emoji_library.a.g {
    final DetailMessScreen screen;

    EmojiListener(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
