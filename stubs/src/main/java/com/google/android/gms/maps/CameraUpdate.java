/*
 * Stand-in for Google Play services' maps CameraUpdate: Play services is a separate program on the
 * device; this is a move of the in-memory camera (a new target and/or zoom) applied by the
 * GoogleMap stand-in, so the app runs under Robolectric.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** New target, or null to keep the current one. */
    private final LatLng mTarget;

    /** New zoom, or NaN to keep the current one. */
    private final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        LatLng target = mTarget != null ? mTarget : current.target;
        float zoom = Float.isNaN(mZoom) ? current.zoom : mZoom;
        zoom = Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
        return new CameraPosition(target, zoom, current.tilt, current.bearing);
    }
}
