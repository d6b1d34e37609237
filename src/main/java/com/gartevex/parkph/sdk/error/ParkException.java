package com.gartevex.parkph.sdk.error;

/**
 * Base of every failure that ParkSDKErrorHandler turns a RetrofitError into. Unchecked, because
 * Retrofit rethrows the handler's result from synchronous calls that declare no exceptions.
 */
public class ParkException extends RuntimeException {

    /**
     * Subclasses pass only a message, and getMessage() returns it as given.
     */
    public ParkException(String message) {
        super(message);
    }
}
