package com.google.android.gms.b;

import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.q;

/**
 * Stand-in for Play services' pending result of one log event.
 */
class zu extends zt {

    zu(LogEventParcelable event, q apiClient) {
        super(event, apiClient);
    }
}
