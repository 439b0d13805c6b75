package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's listener base class: onAdClosed() is told when an ad closes.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
