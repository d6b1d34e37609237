/*
 * Stand-in for Google Play services' maps Marker: Play services is a separate program on the
 * device; this keeps a marker's state in memory and tells the map stand-in (its Host) when it
 * changes, so the app runs under Robolectric and a marker can be tapped.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    /** The map holding a marker (the GoogleMap stand-in). Not part of the real API. */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final String mId;

    private final Host mHost;

    private LatLng mPosition;

    private String mTitle;

    private String mSnippet;

    private BitmapDescriptor mIcon;

    private final float mAnchorU;

    private final float mAnchorV;

    private boolean mVisible;

    /** Made by the GoogleMap stand-in's addMarker. */
    public Marker(String id, MarkerOptions options, Host host) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position is set in the MarkerOptions");
        }
        mId = id;
        mHost = host;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mIcon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
        mAnchorU = options.getAnchorU();
        mAnchorV = options.getAnchorV();
        mVisible = options.isVisible();
    }

    public String getId() {
        return mId;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null");
        }
        mPosition = latLng;
        mHost.onMarkerChanged(this);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
        mHost.onMarkerChanged(this);
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon != null ? icon : BitmapDescriptorFactory.defaultMarker();
        mHost.onMarkerChanged(this);
    }

    /** The marker's image. Not part of the real API (used by the map stand-in). */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    /** Not part of the real API (used by the map stand-in). */
    public float getAnchorU() {
        return mAnchorU;
    }

    /** Not part of the real API (used by the map stand-in). */
    public float getAnchorV() {
        return mAnchorV;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mHost.onMarkerChanged(this);
    }

    public void remove() {
        mHost.onMarkerRemoved(this);
    }

    @Override
    public String toString() {
        return "Marker " + mId + " " + mPosition + (mTitle != null ? " \"" + mTitle + "\"" : "");
    }
}
