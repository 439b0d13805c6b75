package com.google.android.gms.clearcut;

/**
 * Stand-in for Play services' clearcut log event, with the members zl reads and writes: the
 * event i_2, its two extra sources j and k, and c_3, the event serialized.
 */
public class LogEventParcelable {

    /** A source of extra bytes for the event. */
    public interface Extras {
        byte[] a();
    }

    /** The logged event: its two extra byte arrays. */
    public static class Event {
        public byte[] k = new byte[0];
        public byte[] r = new byte[0];
    }

    public final Event i_2;
    public final Extras j;
    public final Extras k;
    public byte[] c_3;

    public LogEventParcelable(Event event, Extras j, Extras k) {
        this.i_2 = event;
        this.j = j;
        this.k = k;
    }
}
