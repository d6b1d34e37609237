package com.gartevex.parkph.sdk.error;

/**
 * The OAuth access token was missing, invalid or expired (an Apigee fault); a new token is needed.
 */
public class InvalidAccessTokenException extends ParkException {

    /**
     * The message goes unchanged to ParkException and on to RuntimeException.
     */
    public InvalidAccessTokenException(String message) {
        super(message);
    }
}
