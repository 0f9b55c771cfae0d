/*
 * Stand-in for the renamed view-animation library's handle on a playing effect; it holds the
 * served library's handle.
 */
package com.b;

import com.daimajia.androidanimations.library.YoYo;

public class f_2 {
    final YoYo.YoYoString playing;

    f_2(YoYo.YoYoString playing) {
        this.playing = playing;
    }
}
