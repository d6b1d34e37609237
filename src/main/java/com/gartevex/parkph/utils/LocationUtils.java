/*
 * Computes distances between coordinates and reports whether the device has location turned on,
 * using the system setting that exists on its API level.
 */
package com.gartevex.parkph.utils;

import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class LocationUtils
{
    public static double getDistanceInMetersBetween(double fromLat,
                                                    double fromLong,
                                                    double toLat, double toLong)
    {
        // distanceBetween writes the distance in meters to results[0], so one slot is enough when
        // no bearings are needed.
        float[] results = new float[1];
        Location
                .distanceBetween(fromLat, fromLong, toLat, toLong,
                        results);

        return results[0];
    }

    public static boolean isLocationEnabled()
    {
        // From KitKat onward, a single location-mode setting replaces the provider list read in
        // the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try
            {
                locationMode = Settings.Secure.getInt(
                        Utils.getApplicationContext()
                                .getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
            }
            catch (Settings.SettingNotFoundException e)
            {
                // do nothing
            }
            // If the setting is missing, the mode keeps its OFF default, so the method reports
            // location as disabled.
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
        else
        {
            String locationProviders = Settings.Secure.getString(Utils
                    .getApplicationContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Older systems store the allowed providers as one comma-separated string, so a null
            // or empty value means no provider is enabled.
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}
