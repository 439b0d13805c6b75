package com.google.android.gms.b;

/**
 * Stand-in for Play services' idle task of a logger; nothing schedules it here.
 */
class zm implements Runnable {

    final zl logger;

    zm(zl logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
    }
}
