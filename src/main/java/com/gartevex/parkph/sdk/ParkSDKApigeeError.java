package com.gartevex.parkph.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * The "fault" member of an Apigee gateway error body:
 * {"fault":{"faultstring":"Invalid Access Token","detail":{"errorcode":"keymanagement.service.invalid_access_token"}}}
 */
public class ParkSDKApigeeError {
    /**
     * Gson fills these fields from the JSON names. A member missing from the body leaves the field
     * null.
     */
    @SerializedName("faultstring")
    private String message;
    @SerializedName("detail")
    private Detail detail;

    /**
     * The errorcode inside "detail", or null when the fault has no detail.
     */
    public String getErrorCode() {
        return detail == null ? null : detail.errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ApigeeError{");
        sb.append("message='").append(message).append('\'');
        sb.append(", errorCode='").append(getErrorCode()).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Only errorcode is mapped. Gson ignores any other members of detail.
     */
    private static class Detail {
        @SerializedName("errorcode")
        private String errorCode;
    }
}
