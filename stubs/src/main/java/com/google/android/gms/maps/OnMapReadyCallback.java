/*
 * Stand-in for Google Play services' maps OnMapReadyCallback: Play services is a separate program
 * on the device; SupportMapFragment's stand-in hands its in-memory GoogleMap to this, so the app
 * runs under Robolectric.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
