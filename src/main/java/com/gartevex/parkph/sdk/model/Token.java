package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth 2 client-credentials access token response; access_token goes into the Authorization
 * header as "Bearer access_token".
 */
public class Token {
    /**
     * This is null when the reply has no "access_token" key.
     */
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
