package com.google.android.gms.b;

import com.google.android.gms.common.api.q;

/**
 * Stand-in for Play services' delivery task, run on the logger's executor: it serializes the
 * event and marks its result done.
 */
class zp implements Runnable {

    final zl logger;
    final q apiClient;
    final zt task;

    zp(zl logger, q apiClient, zt task) {
        this.logger = logger;
        this.apiClient = apiClient;
        this.task = task;
    }

    @Override
    public void run() {
        zl.b(task.event);
        task.b();
    }
}
