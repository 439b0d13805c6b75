package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' API client, which the logger only hands on.
 */
public interface q {
}
