package com.gartevex.parkph.fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.gartevex.parkph.sdk.model.ParkingArea;
import com.gartevex.parkph.sdk.model.Reservation;
import com.gartevex.parkph.sdk.model.User;

/**
 * Callbacks that the host activity must implement. onAttach casts the activity to this type.
 */
public interface MainFragment$MainFragmentListener {

    public void onMainFragmentBuyCreditsClick();

    /**
     * @param latLng - LatLng
     */
    public void onMainFragmentDirectionClick(LatLng latLng);

    public void onMainFragmentLocationClick();

    public void onMainFragmentMapLoaded();

    /**
     * @param id - int
     * @param marker - Marker
     */
    public void onMainFragmentMapMarkerClick(int id, Marker marker);

    /**
     * Called only after the menu press animation ends.
     */
    public void onMainFragmentMenuClick();

    /**
     * @param parkingArea - ParkingArea
     */
    public void onMainFragmentReserveClick(ParkingArea parkingArea);

    public void onMainFragmentSearchClick();

    /**
     * @param reservation - Reservation
     */
    public void onMainFragmentTimerFinished(Reservation reservation);

    /**
     * @param user - User
     * @param parkingArea - ParkingArea
     * @param reservation - Reservation
     */
    public void onMainFragmentViewReceiptClick(User user, ParkingArea parkingArea, Reservation reservation);
}
