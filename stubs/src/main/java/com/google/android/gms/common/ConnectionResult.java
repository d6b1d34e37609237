/*
 * Stand-in for Google Play services' ConnectionResult: Play services is a separate program on the
 * device and its client library is not on Maven Central; this holds the public status codes (same
 * values as the real class) that the availability check stand-in answers, so the app runs under
 * Robolectric.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    public static final int SERVICE_MISSING = 1;

    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;

    public static final int SERVICE_DISABLED = 3;

    public static final int SIGN_IN_REQUIRED = 4;

    public static final int INVALID_ACCOUNT = 5;

    public static final int RESOLUTION_REQUIRED = 6;

    public static final int NETWORK_ERROR = 7;

    public static final int INTERNAL_ERROR = 8;

    public static final int SERVICE_INVALID = 9;

    public static final int DEVELOPER_ERROR = 10;

    public static final int LICENSE_CHECK_FAILED = 11;

    public static final int CANCELED = 13;

    public static final int TIMEOUT = 14;

    public static final int INTERRUPTED = 15;

    public static final int API_UNAVAILABLE = 16;

    public static final int SIGN_IN_FAILED = 17;

    public static final int SERVICE_UPDATING = 18;

    public static final int SERVICE_MISSING_PERMISSION = 19;

    private ConnectionResult() {
    }
}
