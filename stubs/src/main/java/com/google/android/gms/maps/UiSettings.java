/*
 * Stand-in for Google Play services' maps UiSettings: Play services is a separate program on the
 * device; this only keeps the switches of the map's own controls (the map stand-in draws no
 * controls), so the app runs under Robolectric.
 */
package com.google.android.gms.maps;

/**
 * No is...Enabled getters, unlike Play services.
 */
public final class UiSettings {

    private boolean mZoomControlsEnabled = true;

    private boolean mMyLocationButtonEnabled = true;

    private boolean mMapToolbarEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }
}
