/*
 * Starts the stored MediaPlayer when it reports prepared, ignoring the player passed to the
 * callback in favor of the constructor's.
 */
package com.evtavia.utils;

import android.media.MediaPlayer;

final class SoundPreparedListener implements MediaPlayer.OnPreparedListener {

    final MediaPlayer mediaPlayer;

    SoundPreparedListener(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer.start();
    }

}
