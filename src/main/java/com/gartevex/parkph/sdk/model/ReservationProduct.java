/*
 * Holds one reservation product that Gson reads from JSON and that travels across screens inside a
 * ParkingArea parcel. writeToParcel and the Parcel constructor copy the same six fields by hand in
 * the same order, and ParkingArea relies on CREATOR to rebuild its product list. Both methods must
 * therefore change together whenever a field is added.
 */
package com.gartevex.parkph.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What a reservation in one parking area costs and how long it lasts. Parcelable because it
 * travels inside a ParkingArea in intent extras.
 */
public class ReservationProduct implements Parcelable {

    /**
     * Looked up by the framework and used directly by ParkingArea's createTypedArrayList to
     * rebuild each element of the list.
     */
    public static final Creator<ReservationProduct> CREATOR = new Creator<ReservationProduct>() {
        @Override
        public ReservationProduct createFromParcel(Parcel source) {
            return new ReservationProduct(source);
        }

        @Override
        public ReservationProduct[] newArray(int size) {
            return new ReservationProduct[size];
        }
    };

    @SerializedName("id")
    private int id;
    @SerializedName("parking_area_id")
    private int parkingAreaId;
    @SerializedName("cost_in_credits")
    private int costInCredits;
    /**
     * Durations are in seconds.
     */
    @SerializedName("actual_duration")
    private int actualDuration;
    @SerializedName("advertised_duration")
    private int advertisedDuration;
    /**
     * "initial" or "extension".
     */
    @SerializedName("type")
    private String type;

    /**
     * Lets Gson and other code create an empty product that is then filled through the setters.
     */
    public ReservationProduct() {
    }

    /**
     * The order must mirror writeToParcel: five ints, then the type string. A Parcel has no field
     * names, so a swapped pair such as the two durations would be read into each other without any
     * error.
     */
    protected ReservationProduct(Parcel in) {
        id = in.readInt();
        parkingAreaId = in.readInt();
        costInCredits = in.readInt();
        actualDuration = in.readInt();
        advertisedDuration = in.readInt();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getActualDuration() {
        return actualDuration;
    }

    public int getAdvertisedDuration() {
        return advertisedDuration;
    }

    public int getCostInCredits() {
        return costInCredits;
    }

    public int getId() {
        return id;
    }

    public int getParkingAreaId() {
        return parkingAreaId;
    }

    public String getType() {
        return type;
    }

    public void setActualDuration(int actualDuration) {
        this.actualDuration = actualDuration;
    }

    public void setAdvertisedDuration(int advertisedDuration) {
        this.advertisedDuration = advertisedDuration;
    }

    public void setCostInCredits(int costInCredits) {
        this.costInCredits = costInCredits;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParkingAreaId(int parkingAreaId) {
        this.parkingAreaId = parkingAreaId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parkingAreaId);
        dest.writeInt(costInCredits);
        dest.writeInt(actualDuration);
        dest.writeInt(advertisedDuration);
        // writeString accepts null, so a product without a type is carried as null and read back
        // as null.
        dest.writeString(type);
    }

    @Override
    public String toString() {
        // Prints every field, so two products can be told apart in logs.
        final StringBuilder sb = new StringBuilder("ReservationProduct{");
        sb.append("id=").append(id);
        sb.append(", parkingAreaId=").append(parkingAreaId);
        sb.append(", costInCredits=").append(costInCredits);
        sb.append(", actualDuration=").append(actualDuration);
        sb.append(", advertisedDuration=").append(advertisedDuration);
        sb.append(", type='").append(type).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
