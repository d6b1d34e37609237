/*
 * Stand-in for Google Play services' maps LatLng (com.google.android.gms.maps.model.LatLng):
 * Play services is a separate program on the device and its client library is not on Maven
 * Central; this keeps a point as latitude/longitude (a Parcelable, so it travels in intent extras)
 * so the app runs under Robolectric.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLng implements Parcelable {

    public final double latitude;

    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Stored as given, unlike Play services, which clamps latitude and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<LatLng> CREATOR = new Parcelable.Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel source) {
            return new LatLng(source.readDouble(), source.readDouble());
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };
}
