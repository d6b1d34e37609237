/*
 * Keeps the application context in a static field for the other utilities to use. init must run
 * before any of them, and a Toast helper is included.
 */
package com.gartevex.parkph.utils;

import android.content.Context;
import android.widget.Toast;

public class Utils
{

    public static final String TAG = "AndroidUtils";

    private static Context applicationContext;

    public static Context getApplicationContext()
    {
        if (applicationContext == null)
        {
            throw new RuntimeException(
                    "AndroidUtils Not Initialized. Call AndroidUtils.init(Context) in Application.");
        }
        return applicationContext;
    }

    public static void init(Context context)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        // Only the application context is stored, so the static field never keeps an Activity
        // alive.
        applicationContext = context.getApplicationContext();
    }

    public static void toastMessage(String message)
    {
        // Toasts must be shown from a thread with a Looper, normally the main thread.
        Toast.makeText(Utils.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
