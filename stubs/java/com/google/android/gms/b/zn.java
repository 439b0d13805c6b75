package com.google.android.gms.b;

import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for Play services' thread factory of the logger's executor: daemon threads.
 */
class zn implements ThreadFactory {

    final zl logger;

    zn(zl logger) {
        this.logger = logger;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "clearcut-logger");
        thread.setDaemon(true);
        return thread;
    }
}
