/*
 * Read-only record of one reservation paid in credits, built only by Gson from nested JSON. The
 * reservation and the product bought are parsed as full objects, so a payment carries its own copy
 * of both rather than just their ids.
 */
package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reservation paid in credits, as listed in the transaction history.
 */
public class ReservationPayment {
    @SerializedName("id")
    private int id;
    @SerializedName("reservation")
    private Reservation reservation;
    @SerializedName("reservation_product")
    private ReservationProduct reservationProduct;
    /**
     * ISO-8601 string in UTC, for example "2015-06-01T10:30:00.000Z".
     */
    @SerializedName("updated_at")
    private String updatedAt;

    public int getId() {
        return id;
    }

    public Reservation getReservation() {
        return reservation;
    }

    public ReservationProduct getReservationProduct() {
        return reservationProduct;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public String toString() {
        // The nested objects print through their own toString, so the reservation shows without
        // its parking area.
        final StringBuilder sb = new StringBuilder("ReservationPayment{");
        sb.append("id=").append(id);
        sb.append(", reservation=").append(reservation);
        sb.append(", reservationProduct=").append(reservationProduct);
        sb.append(", updatedAt='").append(updatedAt).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
