/*
 * Posts runnables to the Android main looper, so callbacks run on the UI thread in the order they
 * were posted. The single instance is created when the class loads.
 */
package com.gartevex.parkph.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ParkSDKMainThreadExecutor implements Executor {
    private static ParkSDKMainThreadExecutor instance = new ParkSDKMainThreadExecutor();
    private Handler mainThread;

    private ParkSDKMainThreadExecutor() {
        mainThread = new Handler(Looper.getMainLooper());
    }

    public static ParkSDKMainThreadExecutor getInstance() {
        return instance;
    }

    public final void execute(Runnable runnable) {
        mainThread.post(runnable);
    }
}
