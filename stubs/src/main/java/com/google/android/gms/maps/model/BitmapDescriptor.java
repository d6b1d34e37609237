/*
 * Stand-in for Google Play services' maps BitmapDescriptor: Play services is a separate program on
 * the device; this keeps a marker's image (a bitmap, or the hue of the default pin) so the map
 * stand-in can draw its markers under Robolectric.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    private final float mHue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        mBitmap = bitmap;
        mHue = hue;
    }

    /** The image, or null for a default pin (drawn in {@link #getHue()}). Stand-in only. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** Hue in degrees of a default pin. Stand-in only. */
    public float getHue() {
        return mHue;
    }
}
