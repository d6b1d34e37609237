/*
 * Stand-in for Google Play services' maps SupportMapFragment: Play services is a separate program
 * on the device (it draws the map); this fragment's view is a plain FrameLayout on which the
 * in-memory GoogleMap stand-in shows one tappable view per marker, and the map reports itself
 * loaded once that view is laid out, so the app runs under Robolectric.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();

    public SupportMapFragment() {
    }

    /** The map of this fragment (the same object for the fragment's lifetime). */
    public final GoogleMap getMap() {
        // Never null here; Play services returns null until the map view is ready.
        return mMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFFE8E6DF);
        view.setContentDescription("Google Map");
        mMap.attachView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        mMap.detachView();
        super.onDestroyView();
    }
}
