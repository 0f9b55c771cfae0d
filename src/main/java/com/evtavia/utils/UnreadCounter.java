package com.evtavia.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the incoming messages stored unread since the process started.
 */
public class UnreadCounter {

    private static final UnreadCounter INSTANCE = new UnreadCounter();

    private final AtomicInteger count = new AtomicInteger();

    public static UnreadCounter getInstance() {
        return INSTANCE;
    }

    /**
     * Adds one unread message and returns the new count.
     */
    public int increment() {
        return count.incrementAndGet();
    }
}
