package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' pending result.
 */
public interface u {
}
