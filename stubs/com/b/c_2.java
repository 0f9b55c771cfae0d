/*
 * Stand-in for the renamed view-animation library's composer: c_2.a(effect).a(duration)
 * .a(interpolator).a(listener).a(view) plays the effect on the view through the served
 * com.daimajia.androidanimations library (YoYo) and returns its handle.
 */
package com.b;

import android.view.View;
import android.view.animation.Interpolator;

import com.c.a.b;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

public class c_2 {
    private final YoYo.AnimationComposer composer;

    private c_2(b_2 effect) {
        composer = YoYo.with(effect.technique());
    }

    public static c_2 a(b_2 effect) {
        return new c_2(effect);
    }

    public c_2 a(long duration) {
        composer.duration(duration);
        return this;
    }

    public c_2 a(Interpolator interpolator) {
        composer.interpolate(interpolator);
        return this;
    }

    /** The listener hears a at start, b at end and c on cancel. */
    public c_2 a(final b listener) {
        composer.withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(new com.c.a.a(animation));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(new com.c.a.a(animation));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(new com.c.a.a(animation));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return this;
    }

    public f_2 a(View view) {
        return new f_2(composer.playOn(view));
    }
}
