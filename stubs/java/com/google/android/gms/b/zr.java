package com.google.android.gms.b;

/**
 * Stand-in for Play services' logger state store, which zl only keeps.
 */
public interface zr {
}
