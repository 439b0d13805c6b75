package com.google.android.gms.b;

import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.u;

/**
 * Stand-in for Play services' pending log result: the event, and who is told once it is done.
 */
public abstract class zt implements u {

    final LogEventParcelable event;
    final q apiClient;
    private zq listener;

    zt(LogEventParcelable event, q apiClient) {
        this.event = event;
        this.apiClient = apiClient;
    }

    void a(zq listener) {
        this.listener = listener;
    }

    /** Marks the result done. */
    void b() {
        if (listener != null) {
            listener.a();
        }
    }
}
