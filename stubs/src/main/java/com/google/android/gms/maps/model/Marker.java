/*
 * Stand-in for Google Play services' maps Marker: Play services is a separate program on the
 * device; this keeps a marker's position and icon in memory and tells the map stand-in (its Host)
 * when they change, so the app runs under Robolectric and a marker can be tapped.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    /** The map holding a marker (the GoogleMap stand-in). Not part of the real API. */
    public interface Host {
        void onMarkerChanged(Marker marker);
    }

    private final Host mHost;

    private LatLng mPosition;

    private BitmapDescriptor mIcon;

    /** Made by the GoogleMap stand-in's addMarker. Not part of the real API. */
    public Marker(MarkerOptions options, Host host) {
        mHost = host;
        // A null position is kept here; the real addMarker rejects one.
        mPosition = options.getPosition();
        mIcon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng latLng) {
        mPosition = latLng;
        mHost.onMarkerChanged(this);
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mHost.onMarkerChanged(this);
    }

    /** The marker's image. Not part of the real API (used by the map stand-in). */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
