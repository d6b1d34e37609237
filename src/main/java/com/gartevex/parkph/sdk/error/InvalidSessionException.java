package com.gartevex.parkph.sdk.error;

/**
 * The backend refused the Session-ID (HTTP 403); the user has to log in again.
 */
public class InvalidSessionException extends ParkException {

    /**
     * This is unchecked through ParkException, so callers are not forced to catch it.
     */
    public InvalidSessionException(String message) {
        super(message);
    }
}
