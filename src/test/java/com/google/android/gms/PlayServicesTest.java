/*
 * Runs two Robolectric checks on library classes. The first passes two LogEventParcelable events
 * through zl.a and compares the byte arrays left on them. The second installs two packages through
 * Robolectric's shadow package manager and checks d.a for each of them and for a name that was
 * never installed.
 */
package com.google.android.gms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.b.zl;
import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.util.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

    @Test
    public void loggerFillsEmptyExtrasAndSerializesOnItsExecutor() throws Exception {
        LogEventParcelable.Event first = new LogEventParcelable.Event();
        // The second event already has k set and gets no second source, so one case keeps a set
        // array and the other has an array left empty.
        LogEventParcelable.Event second = new LogEventParcelable.Event();
        second.k = new byte[] {9};
        LogEventParcelable[] events = {
                new LogEventParcelable(first, () -> new byte[] {1, 2}, () -> new byte[] {3}),
                new LogEventParcelable(second, () -> new byte[] {1, 2}, null)};
        zl logger = new zl();
        for (LogEventParcelable event : events) {
            logger.a(null, event);
        }
        // Polls up to 500 times 10 ms apart, about 5 s, for the last event's c_3; the assertions
        // below run even if it is still null.
        for (int i = 0; i < 500 && events[1].c_3 == null; i++) {
            Thread.sleep(10);
        }
        assertArrayEquals(new byte[] {1, 2}, first.k);
        assertArrayEquals(new byte[] {3}, first.r);
        assertArrayEquals(new byte[] {0, 0, 0, 2, 1, 2, 0, 0, 0, 1, 3}, events[0].c_3);
        // A set array is kept, and a missing source leaves its array empty.
        assertArrayEquals(new byte[] {0, 0, 0, 1, 9, 0, 0, 0, 0}, events[1].c_3);
    }

    @Test
    public void stoppedPackageIsTold() {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[] {"org.example.stopped", "org.example.running"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // Only the package whose name ends in stopped gets FLAG_STOPPED; the third name
            // checked below is never installed.
            info.applicationInfo.flags = name.endsWith("stopped") ? ApplicationInfo.FLAG_STOPPED : 0;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        assertTrue(d.a(context, "org.example.stopped"));
        assertFalse(d.a(context, "org.example.running"));
        assertFalse(d.a(context, "org.example.missing"));
    }
}
