package com.gartevex.parkph.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * The "error" member of a backend error body: {"error":{"code":608,"message":"..."}}. Code 608
 * with HTTP 403 means the account is not verified yet.
 */
public class ParkSDKBackendError {
    /**
     * Stays 0 when the body has no code member.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Used only for display and logging. Parsing does not depend on it.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BackendError{");
        sb.append("code=").append(code);
        sb.append(", message='").append(message).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
