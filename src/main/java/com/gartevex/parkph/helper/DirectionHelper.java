/*
 * Starts turn-by-turn navigation to a destination, preferring Waze, then Google Maps, then a
 * browser map URL. The origin comes from the last location stored in ParkPreference. Each launcher
 * catches ActivityNotFoundException and falls back to the next option, ending in a toast when
 * nothing can open the web URL. Activities are started from the application context, which is why
 * each intent gets FLAG_ACTIVITY_NEW_TASK.
 */
package com.gartevex.parkph.helper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.gartevex.parkph.ParkPreference;
import com.gartevex.parkph.utils.Utils;

public class DirectionHelper
{
    private static final String GOOGLE_MAPS_PACKAGE_NAME = "com.google.android.apps.maps";

    private static final String WAZE_PACKAGE_NAME = "com.waze";

    private static final String MOBILE_ZOOM = "10";

    private static final String WEB_ZOOM = "17";

    public static boolean isGoogleMapsInstalled()
    {
        return isPackageInstalled(GOOGLE_MAPS_PACKAGE_NAME);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is turned into false.
     */
    public static boolean isPackageInstalled(String packagename) {
        PackageManager pm = Utils.getApplicationContext().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWazeInstalled()
    {
        return isPackageInstalled(WAZE_PACKAGE_NAME);
    }

    public static void navigate(LatLng destinationLatLng)
    {
        // The origin stays at 0,0 when either stored coordinate is empty or cannot be parsed; only
        // the web URL uses the origin, since the Waze and Google Maps intents carry just the
        // destination.
        LatLng originLatLng = new LatLng(0,0);
        String lastKnownLatitude = ParkPreference.getInstance().getLastKnownLatitude();
        String lastKnownLongitude = ParkPreference.getInstance().getLastKnownLongitude();

        if (!TextUtils.isEmpty(lastKnownLatitude)
                && !TextUtils.isEmpty(lastKnownLongitude))
        {
            try {
                originLatLng = new LatLng(
                        Double.parseDouble(lastKnownLatitude), //lat
                        Double.parseDouble(lastKnownLongitude)); //lng
            } catch (NumberFormatException e) {
                // keep the default origin when the stored location is not a number
            }
        }

        // Installation is checked before launching, but launch failures still cascade: Waze falls
        // back to Google Maps, which falls back to the web.
        if (isWazeInstalled()) {
            //waze:
            navigateUsingWaze(originLatLng, destinationLatLng);
        } else if (isGoogleMapsInstalled()) {
            //google maps:
            navigateUsingGoogleMaps(originLatLng, destinationLatLng);
        } else
            navigateUsingWeb(originLatLng, destinationLatLng);
    }

    public static void navigateUsingGoogleMaps(LatLng from, LatLng to) {
        try
        {
            Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q=" + to.latitude + "," + to.longitude + "&mode=d"));

            // Setting the component sends the intent only to the Google Maps app rather than to
            // any handler of the navigation scheme.
            navigation.setComponent(new ComponentName(GOOGLE_MAPS_PACKAGE_NAME, "com.google.android.maps.MapsActivity"));
            navigation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApplicationContext().startActivity(navigation);
        } catch (ActivityNotFoundException e)
        {
            navigateUsingWeb(from, to);
        }
    }

    public static void navigateUsingWaze(LatLng from, LatLng to)
    {
        try
        {
            String url = "waze://" + "?ll=" + to.latitude + "," + to.longitude + "&z=" + MOBILE_ZOOM + "&navigate=yes";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            navigateUsingGoogleMaps(from, to);
        }
    }

    public static void navigateUsingWeb(LatLng from, LatLng to)
    {
        try
        {
            // Coordinates are appended as Java doubles, so a latitude of 14.5 becomes "14.5", and
            // with no saved location saddr becomes 0.0,0.0.
            String url = "http://maps.google.com/maps?saddr=" +from.latitude+","+from.longitude+"&daddr="+to.latitude+","+to.longitude;
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApplicationContext().startActivity(intent);
        }catch (ActivityNotFoundException e)
        {
            Utils.toastMessage("Error: Unable to navigate");
        }
    }
}
