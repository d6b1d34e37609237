/*
 * A shared thread pool that runs HTTP work off the UI thread. It has one thread per processor
 * core, and each thread runs at background priority. The single instance is created when the class
 * loads and is given to the auth adapter as its HTTP executor.
 */
package com.gartevex.parkph.sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ParkSDKBackgroundExecutor implements Executor {
    private static ParkSDKBackgroundExecutor instance = new ParkSDKBackgroundExecutor();
    private Executor backgroundThread;

    private ParkSDKBackgroundExecutor() {
        backgroundThread = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Set inside the new thread because setThreadPriority applies to the
                        // thread that calls it.
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        runnable.run();
                    }
                }, "BackgroundThreadExecutor");
            }
        });
    }

    public static ParkSDKBackgroundExecutor getInstance() {
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        backgroundThread.execute(runnable);
    }

}
