/*
 * Stand-in for Google Play services' maps GoogleMap: Play services is a separate program on the
 * device (it draws the map tiles); this keeps the markers and the camera position in memory, shows
 * each marker as a small view in the SupportMapFragment stand-in's FrameLayout (placed by a
 * Mercator projection around the camera target, content description "Marker at LAT,LNG") whose
 * click goes to the marker-click listener, and reports the map loaded once that view is laid out,
 * so the app runs under Robolectric.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GoogleMap implements Marker.Host {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** Size of the default pin, in dp. */
    private static final int DEFAULT_PIN_DP = 24;

    private final UiSettings mUiSettings = new UiSettings();

    /** Each marker with its view (null while the map has no view). */
    private final Map<Marker, ImageView> mMarkers = new LinkedHashMap<Marker, ImageView>();

    private LatLng mCameraTarget = new LatLng(0.0, 0.0);

    private float mCameraZoom = 2.0f;

    private boolean mMyLocationEnabled;

    private OnMarkerClickListener mOnMarkerClickListener;

    private OnMapLoadedCallback mOnMapLoadedCallback;

    private boolean mLoaded;

    /** The SupportMapFragment's view while it exists. */
    private FrameLayout mView;

    private final View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            placeMarkerViews();
            if (!mLoaded) {
                mLoaded = true;
                OnMapLoadedCallback callback = mOnMapLoadedCallback;
                mOnMapLoadedCallback = null;
                if (callback != null) {
                    callback.onMapLoaded();
                }
            }
        }
    };

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored. Play services throws SecurityException here without a location permission,
        // and this stub draws no location dot.
        mMyLocationEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraTarget = update.target;
        mCameraZoom = update.zoom;
        placeMarkerViews();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        mMarkers.put(marker, null);
        if (mView != null) {
            addMarkerView(marker);
            placeMarkerViews();
        }
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /** Called once, when the map's view is laid out (posted, if that already happened). */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mOnMapLoadedCallback = callback;
        if (mLoaded && callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mOnMapLoadedCallback == callback) {
                        mOnMapLoadedCallback = null;
                        callback.onMapLoaded();
                    }
                }
            });
        }
    }

    // ---- used by SupportMapFragment ----

    void attachView(FrameLayout view) {
        detachView();
        mView = view;
        mView.addOnLayoutChangeListener(mLayoutListener);
        for (Marker marker : mMarkers.keySet()) {
            addMarkerView(marker);
        }
        placeMarkerViews();
    }

    void detachView() {
        if (mView != null) {
            mView.removeOnLayoutChangeListener(mLayoutListener);
            for (Map.Entry<Marker, ImageView> entry : mMarkers.entrySet()) {
                mView.removeView(entry.getValue());
                entry.setValue(null);
            }
        }
        mView = null;
    }

    // ---- Marker.Host ----

    @Override
    public void onMarkerChanged(Marker marker) {
        ImageView markerView = mMarkers.get(marker);
        if (markerView != null) {
            showMarker(marker, markerView);
            placeMarkerViews();
        }
    }

    // ---- drawing and tapping ----

    private void addMarkerView(final Marker marker) {
        ImageView markerView = new ImageView(mView.getContext());
        markerView.setScaleType(ImageView.ScaleType.FIT_XY);
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play services would also open the marker's info window on such a tap; this stub
                // only centres the camera.
                if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
                    // A tap the listener does not consume centres the camera on the marker.
                    moveCamera(new CameraUpdate(marker.getPosition(), mCameraZoom));
                }
            }
        });
        mMarkers.put(marker, markerView);
        mView.addView(markerView, new FrameLayout.LayoutParams(1, 1, Gravity.TOP | Gravity.LEFT));
        showMarker(marker, markerView);
    }

    private void showMarker(Marker marker, ImageView markerView) {
        Bitmap bitmap = marker.getIcon().getBitmap();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) markerView.getLayoutParams();
        if (bitmap != null) {
            markerView.setImageBitmap(bitmap);
            params.width = bitmap.getWidth();
            params.height = bitmap.getHeight();
        } else {
            markerView.setImageDrawable(null);
            markerView.setBackgroundColor(Color.RED);
            params.width = params.height = Math.round(DEFAULT_PIN_DP * markerView.getResources().getDisplayMetrics().density);
        }
        markerView.setLayoutParams(params);
        LatLng position = marker.getPosition();
        markerView.setContentDescription("Marker at " + position.latitude + "," + position.longitude);
    }

    /** Places each marker view (its bottom centre at its position) around the camera target. */
    private void placeMarkerViews() {
        if (mView == null) {
            return;
        }
        double worldSize = 256.0 * mView.getResources().getDisplayMetrics().density * Math.pow(2.0, mCameraZoom);
        for (Map.Entry<Marker, ImageView> entry : mMarkers.entrySet()) {
            LatLng position = entry.getKey().getPosition();
            ImageView markerView = entry.getValue();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) markerView.getLayoutParams();
            double x = mView.getWidth() / 2.0 + (worldX(position) - worldX(mCameraTarget)) * worldSize - params.width / 2.0;
            double y = mView.getHeight() / 2.0 + (worldY(position) - worldY(mCameraTarget)) * worldSize - params.height;
            markerView.setTranslationX((float) x);
            markerView.setTranslationY((float) y);
        }
    }

    private static double worldX(LatLng latLng) {
        return (latLng.longitude + 180.0) / 360.0;
    }

    private static double worldY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }
}
