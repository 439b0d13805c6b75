package com.google.android.gms.b;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Play services' count of events not yet delivered: a() counts one in, b() one out.
 */
public class zw {

    private final AtomicInteger pending = new AtomicInteger();

    void a() {
        pending.incrementAndGet();
    }

    void b() {
        pending.decrementAndGet();
    }
}
