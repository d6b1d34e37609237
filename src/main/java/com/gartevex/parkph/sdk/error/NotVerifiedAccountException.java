package com.gartevex.parkph.sdk.error;

/**
 * The account exists but its mobile number is not yet verified (backend error 608 with HTTP 403).
 */
public class NotVerifiedAccountException extends ParkException {

    /**
     * A catch of ParkException also catches this, so a narrower catch for it must come first.
     */
    public NotVerifiedAccountException(String message) {
        super(message);
    }
}
