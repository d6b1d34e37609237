/*
 * Stand-in for Google Play services' maps SupportMapFragment: Play services is a separate program
 * on the device (it draws the map); this fragment's view is a plain FrameLayout on which the
 * in-memory GoogleMap stand-in shows one tappable view per marker, and the map reports itself
 * loaded once that view is laid out, so the app runs under Robolectric.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private static final int MAP_BACKGROUND = 0xFFE8E6DF;

    private GoogleMap mMap;

    public SupportMapFragment() {
    }

    private GoogleMap map() {
        if (mMap == null) {
            mMap = new GoogleMap();
        }
        return mMap;
    }

    /** The map of this fragment (the same object for the fragment's lifetime). */
    public final GoogleMap getMap() {
        return map();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(MAP_BACKGROUND);
        view.setContentDescription("Google Map");
        map().attachView(view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view is attached; the first layout pass has happened by then.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == view) {
                    map().onViewLaidOut();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        map().detachView();
        super.onDestroyView();
    }
}
