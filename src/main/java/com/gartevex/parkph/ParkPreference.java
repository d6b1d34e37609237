package com.gartevex.parkph;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.gson.JsonParseException;
import com.gartevex.parkph.sdk.model.Reservation;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.GsonUtils;
import com.gartevex.parkph.utils.SharedPrefUtils;
import com.gartevex.parkph.utils.Utils;

/**
 * The app's stored state, kept in the "ParkPreference" shared preferences through SharedPrefUtils,
 * one key per field below. The user and the active reservation are kept as JSON strings. Setters
 * change the in-memory copy and return this for chaining; nothing is written until save().
 * <p>
 * Only the declared instance fields are stored, so they must stay of the types SharedPrefUtils
 * knows (String, boolean, int, float, long); the cached instance lives in InstanceHolder for that
 * reason.
 */
public class ParkPreference {

    /**
     * JSON of the signed-in User, or "" when nobody is signed in.
     */
    private String user = "";

    /**
     * JSON of the one active Reservation, or "" when there is none.
     */
    private String activeReservation = "";

    /**
     * JSON of the last TransactionHistory fetched, for offline viewing.
     */
    private String transactionHistory = "";

    /**
     * A PayPal payment that was paid but not yet verified, with its purchase's transaction code.
     */
    private String paypalPaymentId = "";

    private String creditPaymentTransactionCode = "";

    /**
     * Index into ParkConfig.NOTIFICATION_TIME.
     */
    private int notificationTime;

    /**
     * Last known own position, as decimal text.
     */
    private String lastKnownLatitude = "";

    private String lastKnownLongitude = "";

    /**
     * Public no-argument constructor: SharedPrefUtils.loadFromSharedPref creates the instance by
     * reflection.
     */
    public ParkPreference() {
    }

    /**
     * Loaded once per application context, so a new application (a new process, or a new test)
     * reads its own preferences again.
     */
    public static synchronized ParkPreference getInstance() {
        // The cache is tied to one application context, compared by identity.
        Context context = Utils.getApplicationContext();
        // A different context reloads from storage, and unsaved changes held by the old instance
        // are dropped.
        if (InstanceHolder.instance == null || InstanceHolder.context != context) {
            ParkPreference loaded = (ParkPreference) SharedPrefUtils.loadFromSharedPref(ParkPreference.class);
            // If the loader returns null, the fields start from their defaults.
            InstanceHolder.instance = loaded != null ? loaded : new ParkPreference();
            InstanceHolder.context = context;
        }
        return InstanceHolder.instance;
    }

    private static <T> Optional<T> fromJson(String json, Class<T> clazz) {
        // An empty string is the stored form of "none".
        if (TextUtils.isEmpty(json)) {
            return Optional.absent();
        }
        try {
            return Optional.fromNullable(GsonUtils.getGsonInstance().fromJson(json, clazz));
        } catch (JsonParseException e) {
            return Optional.absent();
        }
    }

    private static String toJson(Object object) {
        // Null becomes "", the value fromJson reads as absent, so setting null later reads back as
        // absent.
        return object == null ? "" : GsonUtils.getGsonInstance().toJson(object);
    }

    /**
     * Forgets the signed-in user and writes at once.
     */
    public boolean deleteUser() {
        // Clears only the user. The active reservation and the other fields are written as they
        // are in memory.
        user = "";
        return save();
    }

    public Optional<Reservation> getActiveReservation() {
        // Parsed again on each call, so changes to the returned object are not stored.
        return fromJson(activeReservation, Reservation.class);
    }

    public String getCreditPaymentTransactionCode() {
        return creditPaymentTransactionCode;
    }

    public String getLastKnownLatitude() {
        return lastKnownLatitude;
    }

    public String getLastKnownLongitude() {
        return lastKnownLongitude;
    }

    public int getNotificationTime() {
        return notificationTime;
    }

    public String getPaypalPaymentId() {
        return paypalPaymentId;
    }

    public String getTransactionHistory() {
        return transactionHistory;
    }

    /**
     * A new User parsed from the stored JSON on each call, so changing it changes nothing stored
     * until it is set and saved again.
     */
    public Optional<User> getUser() {
        return fromJson(user, User.class);
    }

    /**
     * Writes every field synchronously; returns false if the write failed.
     */
    public boolean save() {
        return SharedPrefUtils.saveToSharedPref(this);
    }

    /**
     * Null clears the active reservation.
     */
    public ParkPreference setActiveReservation(Reservation reservation) {
        activeReservation = toJson(reservation);
        return this;
    }

    public ParkPreference setCreditPaymentTransactionCode(String creditPaymentTransactionCode) {
        this.creditPaymentTransactionCode = creditPaymentTransactionCode;
        return this;
    }

    public ParkPreference setLastKnownLatitude(String lastKnownLatitude) {
        this.lastKnownLatitude = lastKnownLatitude;
        return this;
    }

    public ParkPreference setLastKnownLongitude(String lastKnownLongitude) {
        this.lastKnownLongitude = lastKnownLongitude;
        return this;
    }

    /**
     * Stored as given. Readers index ParkConfig.NOTIFICATION_TIME with it, so the usable values
     * are 0 to 3.
     */
    public ParkPreference setNotificationTime(int notificationTime) {
        this.notificationTime = notificationTime;
        return this;
    }

    public ParkPreference setPaypalPaymentId(String paypalPaymentId) {
        this.paypalPaymentId = paypalPaymentId;
        return this;
    }

    public ParkPreference setTransactionHistory(String transactionHistory) {
        this.transactionHistory = transactionHistory;
        return this;
    }

    /**
     * Null signs the user out in memory, like deleteUser without the write.
     */
    public ParkPreference setUser(User user) {
        this.user = toJson(user);
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ParkPreference{");
        sb.append("user=").append(user);
        sb.append(", activeReservation=").append(activeReservation);
        sb.append(", notificationTime=").append(notificationTime);
        sb.append(", paypalPaymentId='").append(paypalPaymentId).append('\'');
        sb.append(", creditPaymentTransactionCode='").append(creditPaymentTransactionCode).append('\'');
        sb.append(", lastKnownLatitude='").append(lastKnownLatitude).append('\'');
        sb.append(", lastKnownLongitude='").append(lastKnownLongitude).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Read and written only inside the synchronized getInstance.
     */
    private static final class InstanceHolder {
        static ParkPreference instance;
        static Context context;
    }
}
