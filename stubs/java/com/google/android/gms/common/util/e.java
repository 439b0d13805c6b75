package com.google.android.gms.common.util;

/**
 * Stand-in for Play services' clock, which the logger only keeps.
 */
public interface e {
}
