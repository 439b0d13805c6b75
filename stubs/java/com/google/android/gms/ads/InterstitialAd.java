package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's interstitial ad. No ad service is reached: a load never
 * succeeds, so isLoaded() always answers that no ad is loaded and show() shows nothing.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Sets the listener of the shown ad. */
    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
