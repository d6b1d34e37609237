/*
 * Stand-in for Google Play services' maps CameraUpdate: Play services is a separate program on the
 * device; this is a move of the in-memory camera (a new target and zoom) that the GoogleMap
 * stand-in applies, so the app runs under Robolectric.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;

    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
