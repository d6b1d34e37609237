package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reservation of a slot in a parking area. The times are ISO-8601 strings in UTC, for example
 * "2015-06-01T10:30:00.000Z", which TimeUtils.convertUTCToLocal parses.
 */
public class Reservation {
    /**
     * There are no setters: Gson fills every field, and a missing key leaves null or 0.
     */
    @SerializedName("reservation_code")
    private String reservationCode;
    @SerializedName("car_plate_number")
    private String carPlateNumber;
    /**
     * This is kept alongside the nested parkingArea, which is null when the reply carries only the
     * id.
     */
    @SerializedName("parking_area_id")
    private int parkingAreaId;
    @SerializedName("parking_area")
    private ParkingArea parkingArea;
    /**
     * End of the paid time.
     */
    @SerializedName("expiry_time")
    private String expiryTime;
    /**
     * End of the complimentary grace period that follows the paid time.
     */
    @SerializedName("expiry_time_with_grace")
    private String expiryTimeWithGrace;
    /**
     * The user's credits left after this reservation was paid.
     */
    @SerializedName("remaining_credits")
    private int remainingCredits;

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getExpiryTimeWithGrace() {
        return expiryTimeWithGrace;
    }

    public ParkingArea getParkingArea() {
        return parkingArea;
    }

    public int getParkingAreaId() {
        return parkingAreaId;
    }

    public int getRemainingCredits() {
        return remainingCredits;
    }

    public String getReservationCode() {
        return reservationCode;
    }

    /**
     * The nested parkingArea is left out; parkingAreaId identifies it in the printed form.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Reservation{");
        sb.append("reservationCode='").append(reservationCode).append('\'');
        sb.append(", carPlateNumber='").append(carPlateNumber).append('\'');
        sb.append(", parkingAreaId=").append(parkingAreaId);
        sb.append(", expiryTime='").append(expiryTime).append('\'');
        sb.append(", expiryTimeWithGrace='").append(expiryTimeWithGrace).append('\'');
        sb.append(", remainingCredits=").append(remainingCredits);
        sb.append('}');
        return sb.toString();
    }
}
