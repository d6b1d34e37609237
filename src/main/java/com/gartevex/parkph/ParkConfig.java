package com.gartevex.parkph;

/**
 * App-wide settings: the backend address, the OAuth client and the reminder lead times.
 * <p>
 * The backend address is a setting: it defaults to a server on this machine, can be given through
 * the system property "park.api.url" and changed with setBaseUrl before the ParkSDK is built (for
 * example by a test that starts the backend stand-in on another port). The API and the OAuth
 * endpoint are served at the same address.
 */
public final class ParkConfig {

    /* OAUTH (client credentials, sent to AuthAPI.getAccessToken) */
    public static final String OAUTH_CLIENT_ID = "park-android";

    public static final String OAUTH_CLIENT_SECRET = "park-android-secret";

    public static final String OAUTH_GRANT_TYPE = "client_credentials";

    /**
     * Reminder lead times in minutes; the preference stores an index into this array, and index 0
     * is the default.
     */
    public static final int[] NOTIFICATION_TIME = {5, 10, 15, 30};

    /**
     * Read once when the class loads. Volatile so a setBaseUrl from another thread is seen by the
     * next getter.
     */
    private static volatile String sBaseUrl = System.getProperty("park.api.url", "http://127.0.0.1:8089");

    private ParkConfig() {
    }

    public static String getApiBaseUrl() {
        return sBaseUrl;
    }

    public static String getOAuthBaseUrl() {
        return sBaseUrl;
    }

    /**
     * Affects only a ParkSDK built after this call, because ParkApplication reads both getters
     * once when it builds its SDK.
     */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }
}
