/*
 * Stand-in for Google Play services' maps CameraUpdateFactory: Play services is a separate program
 * on the device; this makes the camera moves the GoogleMap stand-in applies to its in-memory
 * camera, so the app runs under Robolectric.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // Needs no initialization, unlike Play services.
        return new CameraUpdate(latLng, zoom);
    }
}
