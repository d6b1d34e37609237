/*
 * Wraps the backend's transactions object so the two payment lists sit under one key. The wrapper
 * and both lists start non-null, so a history with no entries yields empty lists rather than null.
 */
package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's reservation payments and credit purchases. Also cached as JSON in
 * ParkPreference for offline viewing.
 */
public class TransactionHistory {
    @SerializedName("transactions")
    private Transactions transactions = new Transactions();

    public Transactions getTransactions() {
        return transactions;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TransactionHistory{");
        sb.append("transactions=").append(transactions);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Static, so Gson can create it on its own without an enclosing TransactionHistory instance.
     */
    public static class Transactions {
        @SerializedName("credit_payments")
        private List<CreditPayment> creditPaymentList = new ArrayList<>();
        @SerializedName("reservation_payments")
        private List<ReservationPayment> reservationPaymentList = new ArrayList<>();

        /**
         * Returns the live list, not a copy, so any change a caller makes shows up in this history
         * object.
         */
        public List<CreditPayment> getCreditPaymentList() {
            return creditPaymentList;
        }

        public List<ReservationPayment> getReservationPaymentList() {
            return reservationPaymentList;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Transactions{");
            sb.append("creditPaymentList=").append(creditPaymentList);
            sb.append(", reservationPaymentList=").append(reservationPaymentList);
            sb.append('}');
            return sb.toString();
        }
    }
}
