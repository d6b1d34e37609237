/*
 * Stand-in for Google Play services' maps BitmapDescriptor: Play services is a separate program on
 * the device; this keeps a marker's image (a bitmap, or none for the default pin) so the map
 * stand-in can draw its markers under Robolectric.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** The image, or null for the default pin. Not part of the real API (used by the map stand-in). */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
