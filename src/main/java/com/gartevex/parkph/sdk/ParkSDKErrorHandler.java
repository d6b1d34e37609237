package com.gartevex.parkph.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gartevex.parkph.sdk.error.InvalidAccessTokenException;
import com.gartevex.parkph.sdk.error.InvalidSessionException;
import com.gartevex.parkph.sdk.error.NetworkException;
import com.gartevex.parkph.sdk.error.NotVerifiedAccountException;
import com.gartevex.parkph.sdk.error.ParkException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class ParkSDKErrorHandler implements ErrorHandler {
    private static final Gson GSON = new Gson();

    private String getMessageBody(RetrofitError cause) {
        // The body, when there is one, is a TypedByteArray; the bytes are decoded with the platform
        // default charset. A response without a body gives "".
        TypedByteArray body = (TypedByteArray) cause.getResponse().getBody();
        return body == null ? "" : new String(body.getBytes());
    }

    private int getStatusCode(RetrofitError cause) {
        return cause.getResponse().getStatus();
    }

    private ParkSDKError parseError(String jsonString) {
        // An empty or "null" body parses to null, and a body that is not JSON (a proxy's error
        // page) to nothing; both stand for an error with neither part.
        ParkSDKError error;
        try {
            error = GSON.fromJson(jsonString, ParkSDKError.class);
        } catch (JsonSyntaxException e) {
            error = null;
        }
        return error == null ? new ParkSDKError() : error;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        Throwable retVal = cause;

        if (RetrofitError.Kind.NETWORK == cause.getKind()) {
            retVal = new NetworkException("Unable to connect to the Internet. Please check your Internet connection and network settings.");
        } else if (RetrofitError.Kind.HTTP == cause.getKind()) {
            // Only an HTTP error has a response to read; conversion and unexpected errors are
            // returned as they are.

            int statusCode = getStatusCode(cause);
            String messageBody = getMessageBody(cause);
            ParkSDKError error = parseError(messageBody);
            // Without a backend error the HTTP status line is the message.
            String backendMessage = error.getParkSDKBackendError() != null
                    ? error.getParkSDKBackendError().getMessage() : cause.getMessage();

            // An Apigee fault means an access-token problem unless the status is 503, which is
            // treated as a general failure.
            if (error.getParkSDKApigeeError() != null) {
                if (statusCode == 503) {
                    retVal = new ParkException(error.getParkSDKApigeeError().getMessage());
                } else {
                    retVal = new InvalidAccessTokenException(error.getParkSDKApigeeError().getMessage());
                }

            } else if (error.getParkSDKBackendError() != null && statusCode == 403 && error.getParkSDKBackendError().getCode() == 608) {
                retVal = new NotVerifiedAccountException(error.getParkSDKBackendError().getMessage());

            } else if (statusCode == 403) {
                // Reached when there is no Apigee fault.
                retVal = new InvalidSessionException(backendMessage);
            } else {
                retVal = new ParkException(backendMessage);
            }

        }
        return retVal;
    }
}
