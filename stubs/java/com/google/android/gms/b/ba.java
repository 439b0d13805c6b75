package com.google.android.gms.b;

import com.google.android.gms.clearcut.LogEventParcelable;

import java.nio.ByteBuffer;

/**
 * Stand-in for Play services' message serializer: an event's two byte arrays, each after its
 * length.
 */
public final class ba {

    public static byte[] a(LogEventParcelable.Event event) {
        return ByteBuffer.allocate(8 + event.k.length + event.r.length)
                .putInt(event.k.length).put(event.k)
                .putInt(event.r.length).put(event.r)
                .array();
    }
}
