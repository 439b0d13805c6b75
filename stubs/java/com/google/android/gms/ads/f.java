package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's request builder. a() builds the request.
 */
public class f {

    public f a() {
        return this;
    }
}
