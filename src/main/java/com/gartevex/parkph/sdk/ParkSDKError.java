/*
 * Gson target for an error response body, holding either a "fault" object or an "error" object. A
 * field stays null when the JSON lacks that key. The error handler checks which one is set to
 * choose the exception it returns.
 */
package com.gartevex.parkph.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Where the payload of the HTTP response will be stored.
 */
public class ParkSDKError {
    @SerializedName("fault")
    private ParkSDKApigeeError parkSDKApigeeError;
    @SerializedName("error")
    private ParkSDKBackendError parkSDKBackendError;

    public ParkSDKApigeeError getParkSDKApigeeError() {
        return parkSDKApigeeError;
    }

    public ParkSDKBackendError getParkSDKBackendError() {
        return parkSDKBackendError;
    }

    public void setParkSDKApigeeError(ParkSDKApigeeError parkSDKApigeeError) {
        this.parkSDKApigeeError = parkSDKApigeeError;
    }

    public void setParkSDKBackendError(ParkSDKBackendError parkSDKBackendError) {
        this.parkSDKBackendError = parkSDKBackendError;
    }

    @Override
    public String toString() {
        // Prints both parts, so a missing one shows as null, e.g. Error{apigeeError=null,
        // parkError=...}.
        final StringBuilder sb = new StringBuilder("Error{");
        sb.append("apigeeError=").append(parkSDKApigeeError);
        sb.append(", parkError=").append(parkSDKBackendError);
        sb.append('}');
        return sb.toString();
    }

}
