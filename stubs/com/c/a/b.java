/*
 * Stand-in for the renamed animator listener: a at start, b at end, c on cancel.
 */
package com.c.a;

public interface b {
    void a(a animation);

    void b(a animation);

    void c(a animation);
}
