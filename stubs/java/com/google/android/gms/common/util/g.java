package com.google.android.gms.common.util;

/**
 * Stand-in for Play services' default clock.
 */
public class g implements e {
}
