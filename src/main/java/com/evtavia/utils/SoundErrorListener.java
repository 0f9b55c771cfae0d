/*
 * Releases its stored MediaPlayer on any error and returns true, which marks the error handled so
 * no completion callback follows.
 */
package com.evtavia.utils;

import android.media.MediaPlayer;

final class SoundErrorListener implements MediaPlayer.OnErrorListener {

    final MediaPlayer mediaPlayer;

    SoundErrorListener(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        this.mediaPlayer.release();
        return true;
    }

}
