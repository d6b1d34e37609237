package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the endpoints that return no object; failures come back as errors instead.
 */
public class Success {
    /**
     * This stays false when the key is missing, since false is the boolean default.
     */
    @SerializedName("success")
    private boolean success;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Success{");
        sb.append("success=").append(success);
        sb.append('}');
        return sb.toString();
    }
}
