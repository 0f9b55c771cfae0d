/*
 * Stand-in for the renamed view-animation library: the effects, by ordinal, as the screens pick
 * them. Each hands on to the Techniques constant of its name in the served
 * com.daimajia.androidanimations library.
 */
package com.b;

import com.daimajia.androidanimations.library.Techniques;

public enum b_2 {
    RubberBand, Shake, Swing, Wobble, Bounce, Tada, StandUp, Wave, Hinge, RollIn, RollOut,
    BounceIn, BounceInDown, BounceInLeft, BounceInRight, BounceInUp,
    FadeIn, FadeInUp, FadeInDown, FadeInLeft, FadeInRight,
    FadeOut, FadeOutDown, FadeOutLeft, FadeOutRight, FadeOutUp,
    FlipInX, FlipOutX, FlipOutY,
    RotateIn, RotateInDownLeft, RotateInDownRight, RotateInUpLeft, RotateInUpRight,
    RotateOut, RotateOutDownLeft, RotateOutDownRight, RotateOutUpLeft, RotateOutUpRight,
    SlideInLeft, SlideInRight, SlideInUp, SlideInDown,
    SlideOutLeft, SlideOutRight, SlideOutUp, SlideOutDown;

    Techniques technique() {
        return Techniques.valueOf(name());
    }
}
