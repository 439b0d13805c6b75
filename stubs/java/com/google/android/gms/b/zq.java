package com.google.android.gms.b;

/**
 * Stand-in for Play services' result listener of a logger: a done event leaves the pending count.
 */
class zq {

    final zl logger;

    zq(zl logger) {
        this.logger = logger;
    }

    void a() {
        zl.c.b();
    }
}
