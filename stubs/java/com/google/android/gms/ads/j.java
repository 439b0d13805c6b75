package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's interstitial ad. No ad service is reached: a load never
 * succeeds, so a() always answers that no ad is loaded and b() shows nothing.
 */
public class j {

    public j(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
    }

    /** Loads an ad for the request. */
    public void a(f request) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Sets the listener of the shown ad. */
    public void a(a_2 listener) {
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
