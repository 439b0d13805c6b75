package com.google.android.gms.b;

import com.google.android.gms.clearcut.LogEventParcelable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 *  Hands LogEventParcelable objects to a shared single-thread scheduled
 *  executor for delivery.
 */
public class zl implements com.google.android.gms.clearcut.h {

    /** Default interval: 2 minutes (120 000 ms). */
    private static final long d;

    /**
     * Shared by every zl instance and created lazily in b(), guarded by the static lock a.
     */
    private static ScheduledExecutorService b;
    private static final Object a = new Object();

    static final zw c = new zw();
    final Object g = new Object();
    private long h;
    private ScheduledFuture j;
    com.google.android.gms.common.api.q k;

    private final Runnable l;

    final com.google.android.gms.common.util.e e;
    private final long i;
    private final zr f;

    static {
        d = TimeUnit.MILLISECONDS.convert(2, TimeUnit.MINUTES);
    }

    /** Public no-arg constructor — uses default clock, interval and store. */
    public zl() {
        this(new com.google.android.gms.common.util.g(), d, new zs());
    }

    /**
     * @param clock      clock
     * @param intervalMs interval in milliseconds
     * @param store      zr instance
     */
    public zl(com.google.android.gms.common.util.e clock,
              long intervalMs,
              zr store) {
        this.h = 0L;
        this.j = null;
        this.k = null;
        // One runnable per instance, bound to this zl.
        this.l = new zm(this);
        this.e = clock;
        this.i = intervalMs;
        this.f = store;
    }

    /**
     * Runs the given pending result on the shared executor and returns it.
     */
    private com.google.android.gms.common.api.u a(
            com.google.android.gms.common.api.q apiClient, zt task) {
        // Runs asynchronously, so the task is returned before the work has run.
        b().execute(new zp(this, apiClient, task));
        return task;
    }

    /**
     * Wraps a {@code LogEventParcelable} in a new {@code zu} and returns it.
     */
    private zu b(com.google.android.gms.common.api.q apiClient, LogEventParcelable event) {
        c.a();
        zu task = new zu(event, apiClient);
        task.a(new zq(this));
        return task;
    }

    /** Lazy-inits the shared single-thread scheduled executor. */
    private ScheduledExecutorService b() {
        // The lock is static so that two instances racing here cannot each create an executor.
        synchronized (a) {
            if (b == null) {
                // The thread factory is built from whichever instance gets here first; later
                // instances reuse that executor.
                b = Executors.newSingleThreadScheduledExecutor(new zn(this));
            }
        }
        return b;
    }

    /**
     * Fills the empty byte arrays of {@code i_2} from {@code j} and {@code k}
     * when those are set, then serializes {@code i_2} into {@code c_3}.
     */
    static void b(LogEventParcelable event) {
        // Fills only an empty array, so a value that is already set is kept. k and r must not be
        // null.
        if (event.j != null && event.i_2.k.length == 0) {
            event.i_2.k = event.j.a();
        }
        if (event.k != null && event.i_2.r.length == 0) {
            event.i_2.r = event.k.a();
        }
        // Serialized after both fills so that c_3 includes them.
        event.c_3 = ba.a(event.i_2);
    }

    /**
     * Public entry point. Wraps {@code event} in a pending result and
     * returns it for async processing.
     */
    @Override
    public com.google.android.gms.common.api.u a(
            com.google.android.gms.common.api.q apiClient,
            LogEventParcelable event) {
        return a(apiClient, b(apiClient, event));
    }
}
