package com.google.android.gms.b;

/**
 * Stand-in for Play services' default logger state store.
 */
public class zs implements zr {
}
