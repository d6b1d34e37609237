/*
 * Retrofit interceptor that adds the Authorization and Session-ID headers to each outgoing
 * request, using the values it currently holds. The setters can replace those values at any time.
 */
package com.gartevex.parkph.sdk;

import retrofit.RequestInterceptor;

public class ParkSDKRequestTokenInjector implements RequestInterceptor {
    /**
     * Volatile, so a value set on one thread is seen when requests are built on another.
     */
    private volatile String accessToken;
    private volatile String sessionID;

    public ParkSDKRequestTokenInjector() {
    }

    public ParkSDKRequestTokenInjector(String accessToken, String sessionID) {
        this.accessToken = accessToken;
        this.sessionID = sessionID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSessionID() {
        return sessionID;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("Authorization", "Bearer " + this.accessToken);
        request.addHeader("Session-ID", this.sessionID);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
