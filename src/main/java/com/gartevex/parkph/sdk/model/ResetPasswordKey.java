package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The verified reset key; it is sent back with the new password.
 */
public class ResetPasswordKey {
    /**
     * The field name differs from the JSON key. Renaming the field leaves the "reset_password_key"
     * mapping as it is.
     */
    @SerializedName("reset_password_key")
    private String key;

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ResetPasswordKey{");
        sb.append("key='").append(key).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
