/*
 * Keyboard listener handed to the emoji library for a DetailMessScreen. Its open and close
 * callbacks both leave the screen unchanged.
 */
package com.evtavia.messageros10style;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;

class EmojiListener implements EmojIconActions.KeyboardListener {
    final DetailMessScreen screen;

    EmojiListener(DetailMessScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onKeyboardOpen() {
    }

    @Override
    public void onKeyboardClose() {
    }
}
