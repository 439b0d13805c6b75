package com.google.android.gms.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for Play services' package manager wrapper: it hands on to the context's
 * PackageManager.
 */
public class adu {

    private final Context context;

    private adu(Context context) {
        this.context = context;
    }

    public static adu b(Context context) {
        return new adu(context);
    }

    /** The application info of an installed package. */
    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
