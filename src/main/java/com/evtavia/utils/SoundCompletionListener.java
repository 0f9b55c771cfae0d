/*
 * Releases the MediaPlayer it was built with once playback completes, using the stored instance
 * rather than the callback's argument.
 */
package com.evtavia.utils;

import android.media.MediaPlayer;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayer mediaPlayer;

    SoundCompletionListener(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.mediaPlayer.release();
    }
}
