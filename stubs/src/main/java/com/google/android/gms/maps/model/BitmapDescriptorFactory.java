/*
 * Stand-in for Google Play services' maps BitmapDescriptorFactory: Play services is a separate
 * program on the device; this makes the in-memory marker images the map stand-in draws, so the
 * app runs under Robolectric.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** The default pin. */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
