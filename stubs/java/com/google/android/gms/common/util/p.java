package com.google.android.gms.common.util;

import android.os.Build;

/**
 * Stand-in for Play services' platform version checks.
 */
public final class p {

    /** Whether the platform is API 12 or newer. */
    public static boolean b() {
        return Build.VERSION.SDK_INT >= 12;
    }
}
