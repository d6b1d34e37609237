package com.gartevex.parkph.sdk.error;

/**
 * The server could not be reached at all.
 */
public class NetworkException extends ParkException {

    /**
     * This is a separate type so callers can tell an unreachable server from a refused request.
     */
    public NetworkException(String message) {
        super(message);
    }
}
