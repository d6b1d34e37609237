/*
 * Stand-in for Google Play services' ConnectionResult: Play services is a separate program on the
 * device and its client library is not on Maven Central; this holds the status codes (same values
 * as the real class) that the app reads and the availability check stand-in answers, so the app
 * runs under Robolectric.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    public static final int SERVICE_MISSING = 1;

    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;

    public static final int SERVICE_DISABLED = 3;

    public static final int SERVICE_INVALID = 9;

    private ConnectionResult() {
    }
}
