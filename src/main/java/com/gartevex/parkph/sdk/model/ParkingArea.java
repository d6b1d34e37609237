/*
 * Holds one parking area that Gson reads from JSON and that moves between screens through
 * Android's Parcel mechanism. Gson fills the fields by their SerializedName keys, while
 * writeToParcel and the Parcel constructor copy the same fields by hand in one fixed order, with
 * the nested reservation products going through their own CREATOR. The two methods share no
 * schema, so any field that is added or moved must be written and read at the same position in
 * both, or every later value is read from the wrong place.
 */
package com.gartevex.parkph.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A parking area shown as a map marker. Parcelable because the map and search screens hand it to
 * the reservation screen in intent extras.
 */
public class ParkingArea implements Parcelable {

    /**
     * Required by Parcelable: the framework looks up this static field to rebuild single instances
     * and arrays when an extra is unparcelled.
     */
    public static final Creator<ParkingArea> CREATOR = new Creator<ParkingArea>() {
        @Override
        public ParkingArea createFromParcel(Parcel source) {
            return new ParkingArea(source);
        }

        @Override
        public ParkingArea[] newArray(int size) {
            return new ParkingArea[size];
        }
    };

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("parking_rate_description")
    private String parkingRateDescription;
    @SerializedName("operating_hours_description")
    private String operatingHoursDescription;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("total_slots")
    private int totalSlots;
    @SerializedName("allotted_slots")
    private int allottedSlots;
    @SerializedName("available_slots")
    private int availableSlots;
    /**
     * Durations are in seconds.
     */
    @SerializedName("extension_validity_duration")
    private int extensionValidityDuration;
    @SerializedName("undo_departure_validity_duration")
    private int undoDepartureValidityDuration;
    /**
     * Only affiliated areas can be reserved.
     */
    @SerializedName("affiliate")
    private boolean affiliate;
    /**
     * Never null, so an area read back from the database (which has no products) can still be
     * iterated.
     */
    @SerializedName("reservation_products")
    private List<ReservationProduct> reservationProducts = new ArrayList<>();

    /**
     * Used by Gson and by code that fills an area through the setters; the field initializers run
     * with it, so reservationProducts starts as an empty list.
     */
    public ParkingArea() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A Parcel carries no
     * field names, so that order is the only thing that pairs each value with its field.
     */
    protected ParkingArea(Parcel in) {
        id = in.readInt();
        name = in.readString();
        address = in.readString();
        parkingRateDescription = in.readString();
        operatingHoursDescription = in.readString();
        imageUrl = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        totalSlots = in.readInt();
        allottedSlots = in.readInt();
        availableSlots = in.readInt();
        extensionValidityDuration = in.readInt();
        undoDepartureValidityDuration = in.readInt();
        // The boolean travels as one byte: true is written as 1 and read back as 1 != 0, which
        // gives true; any non-zero byte would count as true.
        affiliate = in.readByte() != 0;
        // Rebuilds the list through ReservationProduct.CREATOR. The list that was written comes
        // from getReservationProducts, which never yields null, so a non-null list is read back,
        // possibly an empty one.
        reservationProducts = in.createTypedArrayList(ReservationProduct.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public int getAllottedSlots() {
        return allottedSlots;
    }

    public int getAvailableSlots() {
        return availableSlots;
    }

    public int getExtensionValidityDuration() {
        return extensionValidityDuration;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getOperatingHoursDescription() {
        return operatingHoursDescription;
    }

    public String getParkingRateDescription() {
        return parkingRateDescription;
    }

    /**
     * Replaces a null list with a new empty one and keeps it, so callers can always iterate and
     * add to the returned list. This getter can therefore change the field, for example after
     * setReservationProducts(null).
     */
    public List<ReservationProduct> getReservationProducts() {
        if (reservationProducts == null) {
            reservationProducts = new ArrayList<>();
        }
        return reservationProducts;
    }

    public int getTotalSlots() {
        return totalSlots;
    }

    public int getUndoDepartureValidityDuration() {
        return undoDepartureValidityDuration;
    }

    public boolean isAffiliate() {
        return affiliate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAffiliate(boolean affiliate) {
        this.affiliate = affiliate;
    }

    public void setAllottedSlots(int allottedSlots) {
        this.allottedSlots = allottedSlots;
    }

    public void setAvailableSlots(int availableSlots) {
        this.availableSlots = availableSlots;
    }

    public void setExtensionValidityDuration(int extensionValidityDuration) {
        this.extensionValidityDuration = extensionValidityDuration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatingHoursDescription(String operatingHoursDescription) {
        this.operatingHoursDescription = operatingHoursDescription;
    }

    public void setParkingRateDescription(String parkingRateDescription) {
        this.parkingRateDescription = parkingRateDescription;
    }

    /**
     * Accepts null; the next getReservationProducts call turns it into an empty list.
     */
    public void setReservationProducts(List<ReservationProduct> reservationProducts) {
        this.reservationProducts = reservationProducts;
    }

    public void setTotalSlots(int totalSlots) {
        this.totalSlots = totalSlots;
    }

    public void setUndoDepartureValidityDuration(int undoDepartureValidityDuration) {
        this.undoDepartureValidityDuration = undoDepartureValidityDuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(parkingRateDescription);
        dest.writeString(operatingHoursDescription);
        dest.writeString(imageUrl);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(totalSlots);
        dest.writeInt(allottedSlots);
        dest.writeInt(availableSlots);
        dest.writeInt(extensionValidityDuration);
        dest.writeInt(undoDepartureValidityDuration);
        dest.writeByte((byte) (affiliate ? 1 : 0));
        // Goes through the getter rather than the field, so a null list is written as an empty one
        // and the reading side never gets null back.
        dest.writeTypedList(getReservationProducts());
    }

    @Override
    public String toString() {
        // Prints the id, name, address, coordinates, available slot count, affiliate flag and
        // products; the descriptions, image, other slot counts and durations are left out.
        final StringBuilder sb = new StringBuilder("ParkingArea{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", availableSlots=").append(availableSlots);
        sb.append(", affiliate=").append(affiliate);
        sb.append(", reservationProducts=").append(reservationProducts);
        sb.append('}');
        return sb.toString();
    }
}
