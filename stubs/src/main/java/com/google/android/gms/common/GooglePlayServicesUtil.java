/*
 * Stand-in for Google Play services' GooglePlayServicesUtil availability check: Play services is a
 * separate program on the device; this answers from the device's PackageManager whether the
 * package "com.google.android.gms" is installed (SERVICE_MISSING if not) and enabled
 * (SERVICE_DISABLED if not), SUCCESS otherwise, so the app runs under Robolectric (a test installs
 * that package through Robolectric's ShadowPackageManager to have it present).
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {

    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        if (!applicationInfo.enabled) {
            return ConnectionResult.SERVICE_DISABLED;
        }
        int setting = packageManager.getApplicationEnabledSetting(GOOGLE_PLAY_SERVICES_PACKAGE);
        if (setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                || setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            return ConnectionResult.SERVICE_DISABLED;
        }
        // Unlike Play services, version and signature go unchecked here, so update-required or
        // invalid is never returned.
        return ConnectionResult.SUCCESS;
    }
}
