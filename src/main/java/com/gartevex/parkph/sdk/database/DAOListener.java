package com.gartevex.parkph.sdk.database;

/**
 * Listener for asynchronous database operations
 */
public interface DAOListener<T> {
    /**
     * Called once with the result of the operation.
     */
    public void onFinish(T result);
}
