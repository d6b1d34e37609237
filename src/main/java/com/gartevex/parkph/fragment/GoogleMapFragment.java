/*
 * Hosts a Google map in a child SupportMapFragment, turns off its built-in buttons and location
 * layer, and reports map load and marker taps to a single registered listener. Markers are tracked
 * by caller-chosen integer ids in a bidirectional map. Because of this, addMarker updates an
 * existing marker instead of adding a duplicate, and a tap can be traced back to its id. The
 * listener must be set before the map loads or a marker is tapped. No map method may be called
 * before onViewCreated runs, because mGoogleMap stays null until then.
 */
package com.gartevex.parkph.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.Optional;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.gartevex.parkph.R;

@SuppressWarnings("unused")
public class GoogleMapFragment extends Fragment
        implements GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Zoom levels for moveToLocation, where a larger value shows a closer view.
     */
    public static final int MAP_ZOOM_LOW = 13;

    public static final int MAP_ZOOM_MEDIUM = 15;

    public static final int MAP_ZOOM_HIGH = 17;

    /**
     * Maps caller ids to markers, and its inverse() lets onMarkerClick recover the id of a tapped
     * marker.
     */
    private BiMap<Integer, Marker> mMarkerBiMap = HashBiMap.create();

    private GoogleMap mGoogleMap;

    private GoogleMapFragmentListener mGoogleMapFragmentListener;

    public GoogleMapFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_googlemap, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mGoogleMap = supportMapFragment.getMap();

        UiSettings uiSettings = mGoogleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        mGoogleMap.setMyLocationEnabled(false);

        mGoogleMap.setOnMapLoadedCallback(this);

        mGoogleMap.setOnMarkerClickListener(this);
    }

    @Override
    public void onMapLoaded() {
        mGoogleMapFragmentListener.onGoogleMapFragmentLoaded();
    }

    public void setGoogleMapFragmentListener(GoogleMapFragmentListener listener) {
        mGoogleMapFragmentListener = listener;
    }

    public void moveToLocation(LatLng latLng, int zoom) {
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    public void addMarker(int markerId, MarkerOptions options) {
        // For an id already present, only the new icon and position are applied; other options in
        // the MarkerOptions are not reapplied.
        if (containsMarker(markerId)) {
            Marker marker = getMarker(markerId);
            marker.setIcon(options.getIcon());
            marker.setPosition(options.getPosition());
        } else {
            Marker marker = mGoogleMap.addMarker(options);

            mMarkerBiMap.put(markerId, marker);
        }
    }

    public Marker getMarker(int markerId) {
        return mMarkerBiMap.get(markerId);
    }

    public boolean containsMarker(int markerId) {
        return Optional.fromNullable(mMarkerBiMap.get(markerId)).isPresent();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The inverse lookup returns null for a marker not added through addMarker, and unboxing
        // that null into int would throw NullPointerException.
        int markerId = mMarkerBiMap.inverse().get(marker);
        return mGoogleMapFragmentListener.onGoogleMapFragmentMarkerClick(markerId, marker);
    }

    public interface GoogleMapFragmentListener
    {
        public void onGoogleMapFragmentLoaded();

        public boolean onGoogleMapFragmentMarkerClick(int markerId, Marker marker);

    }
}
