/*
 * Reports whether a named package is in the stopped state by testing FLAG_STOPPED in its
 * ApplicationInfo; because a() always returns false, the special case for the Google Play services
 * package never returns early.
 */
package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.b.adu;

public class d {
    public static boolean a() {
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static boolean a(Context context, String str) {
        if (!p.b()) {
            return false;
        }
        if ("com.google.android.gms".equals(str) && a()) {
            return false;
        }
        try {
            if ((adu.b(context).a(str, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
