/*
 * Stand-in for Google Play services' maps GoogleMap: Play services is a separate program on the
 * device (it draws the map tiles); this keeps the markers and the camera position in memory, shows
 * each marker as a small view in the SupportMapFragment stand-in's FrameLayout (placed by a
 * Mercator projection around the camera target, content description = the marker's title) whose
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

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap implements Marker.Host {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    static final float MIN_ZOOM = 2.0f;

    static final float MAX_ZOOM = 21.0f;

    private static final int DEFAULT_PIN_DP = 24;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final UiSettings mUiSettings = new UiSettings();

    private final List<Marker> mMarkers = new ArrayList<Marker>();

    private final Map<Marker, ImageView> mMarkerViews = new IdentityHashMap<Marker, ImageView>();

    private CameraPosition mCameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0.0, 0.0), MIN_ZOOM);

    private boolean mMyLocationEnabled;

    private OnMarkerClickListener mOnMarkerClickListener;

    private OnMapLoadedCallback mOnMapLoadedCallback;

    private boolean mLoaded;

    private int mNextMarkerId;

    /** The SupportMapFragment's view while it exists. */
    private FrameLayout mView;

    private final View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            placeMarkerViews();
        }
    };

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            throw new NullPointerException("CameraUpdate cannot be null");
        }
        mCameraPosition = update.applyTo(mCameraPosition);
        placeMarkerViews();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + (mNextMarkerId++), options, this);
        mMarkers.add(marker);
        if (mView != null) {
            addMarkerView(marker);
            placeMarkerViews();
        }
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /** Called once, when the map's view is laid out (at once, posted, if that already happened). */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mOnMapLoadedCallback = callback;
        if (mLoaded && callback != null) {
            mMainHandler.post(new Runnable() {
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
        for (Marker marker : mMarkers) {
            addMarkerView(marker);
        }
        placeMarkerViews();
    }

    void detachView() {
        if (mView != null) {
            mView.removeOnLayoutChangeListener(mLayoutListener);
            for (ImageView markerView : mMarkerViews.values()) {
                mView.removeView(markerView);
            }
        }
        mMarkerViews.clear();
        mView = null;
    }

    void onViewLaidOut() {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        OnMapLoadedCallback callback = mOnMapLoadedCallback;
        mOnMapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    // ---- Marker.Host ----

    @Override
    public void onMarkerChanged(Marker marker) {
        ImageView markerView = mMarkerViews.get(marker);
        if (markerView != null) {
            showMarker(marker, markerView);
            placeMarkerViews();
        }
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        mMarkers.remove(marker);
        ImageView markerView = mMarkerViews.remove(marker);
        if (markerView != null && mView != null) {
            mView.removeView(markerView);
        }
    }

    // ---- drawing and tapping ----

    private void onMarkerTapped(Marker marker) {
        if (!mMarkers.contains(marker)) {
            return;
        }
        OnMarkerClickListener listener = mOnMarkerClickListener;
        if (listener != null && listener.onMarkerClick(marker)) {
            return;
        }
        // Default behaviour of a tap that the listener did not consume: center on the marker.
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    private void addMarkerView(final Marker marker) {
        ImageView markerView = new ImageView(mView.getContext());
        markerView.setTag(marker);
        markerView.setScaleType(ImageView.ScaleType.FIT_XY);
        markerView.setClickable(true);
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarkerTapped(marker);
            }
        });
        mMarkerViews.put(marker, markerView);
        mView.addView(markerView, new FrameLayout.LayoutParams(1, 1, Gravity.TOP | Gravity.LEFT));
        showMarker(marker, markerView);
    }

    private void showMarker(Marker marker, ImageView markerView) {
        BitmapDescriptor icon = marker.getIcon();
        Bitmap bitmap = icon.getBitmap();
        int width;
        int height;
        if (bitmap != null) {
            markerView.setBackgroundColor(Color.TRANSPARENT);
            markerView.setImageBitmap(bitmap);
            width = Math.max(1, bitmap.getWidth());
            height = Math.max(1, bitmap.getHeight());
        } else {
            markerView.setImageDrawable(null);
            markerView.setBackgroundColor(Color.HSVToColor(new float[]{icon.getHue(), 1.0f, 0.9f}));
            width = height = Math.round(DEFAULT_PIN_DP * markerView.getResources().getDisplayMetrics().density);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) markerView.getLayoutParams();
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            markerView.setLayoutParams(params);
        }
        LatLng position = marker.getPosition();
        markerView.setContentDescription(marker.getTitle() != null ? marker.getTitle()
                : "Marker at " + position.latitude + "," + position.longitude);
        markerView.setVisibility(marker.isVisible() ? View.VISIBLE : View.GONE);
    }

    /** Places each marker view where its position falls around the camera target. */
    private void placeMarkerViews() {
        if (mView == null) {
            return;
        }
        double worldSize = 256.0 * mView.getResources().getDisplayMetrics().density
                * Math.pow(2.0, mCameraPosition.zoom);
        double centerX = worldX(mCameraPosition.target) * worldSize;
        double centerY = worldY(mCameraPosition.target) * worldSize;
        for (Map.Entry<Marker, ImageView> entry : mMarkerViews.entrySet()) {
            Marker marker = entry.getKey();
            ImageView markerView = entry.getValue();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) markerView.getLayoutParams();
            double x = mView.getWidth() / 2.0 + worldX(marker.getPosition()) * worldSize - centerX
                    - marker.getAnchorU() * params.width;
            double y = mView.getHeight() / 2.0 + worldY(marker.getPosition()) * worldSize - centerY
                    - marker.getAnchorV() * params.height;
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
