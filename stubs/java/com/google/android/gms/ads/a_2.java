package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's listener base class: c() is told when an ad closes.
 */
public abstract class a_2 {

    public void c() {
    }
}
