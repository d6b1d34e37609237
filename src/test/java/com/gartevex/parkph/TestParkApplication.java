package com.gartevex.parkph;

import com.gartevex.parkph.backend.ParkBackend;

import java.io.IOException;

/**
 * The app under test: starts the backend stand-in on a free local port (once per test JVM) and
 * points ParkConfig at it before the app builds its SDK.
 */
public class TestParkApplication extends ParkApplication {

    public static ParkBackend backend;

    @Override
    public void onCreate() {
        // Static, so the server is started only once per test JVM even when the application is
        // created again.
        if (backend == null) {
            backend = new ParkBackend();
            try {
                backend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Must run before super.onCreate so ParkConfig already has the local URL.
        ParkConfig.setBaseUrl(backend.getBaseUrl());
        super.onCreate();
    }
}
