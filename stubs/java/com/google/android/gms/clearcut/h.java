package com.google.android.gms.clearcut;

import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.u;

/**
 * Stand-in for Play services' clearcut logger interface.
 */
public interface h {
    u a(q apiClient, LogEventParcelable event);
}
