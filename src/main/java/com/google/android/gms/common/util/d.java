package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.b.adu;

public class d {
    public static boolean a() {
        return false;
    }

    @TargetApi(12)
    public static boolean a(Context context, String str) {
        // Returns false whenever p.b() is false, before any package lookup.
        if (!p.b()) {
            return false;
        }
        if ("com.google.android.gms".equals(str) && a()) {
            return false;
        }
        try {
            if ((adu.b(context).a(str, 0).flags & 2097152) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
