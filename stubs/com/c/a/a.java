/*
 * Stand-in for the renamed animator type that animation listeners are handed; it holds the
 * served nineoldandroids Animator.
 */
package com.c.a;

import com.nineoldandroids.animation.Animator;

public class a {
    final Animator animator;

    public a(Animator animator) {
        this.animator = animator;
    }
}
