/*
 * Carries the signed-in account, its session and its nested cars and roles. Gson fills it by the
 * SerializedName keys. UserDeserializer then replaces missing car and role lists with empty ones
 * and stamps the user's id into each entry, so code that runs after login can iterate both lists.
 * The setters let profile fields be edited, while active and sessionId have no setters and change
 * only when a new JSON reply is read.
 */
package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The account returned by the login, register, activate, profile and update endpoints. It is read
 * through UserDeserializer, and stored as JSON in ParkPreference with a plain Gson, so the field
 * names below are the JSON names in both places.
 */
public class User {
    @SerializedName("id")
    private int id;
    @SerializedName("facebook_id")
    private String facebookId;
    @SerializedName("username")
    private String username;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile_number")
    private String mobileNumber;
    /**
     * Has a setter, unlike active and sessionId, so the balance can be updated locally without
     * reading a new user.
     */
    @SerializedName("remaining_credits")
    private int remainingCredits;
    /**
     * False until the account is verified with the SMS code.
     */
    @SerializedName("active")
    private boolean active;
    /**
     * Sent in the Session-ID header of the later requests.
     */
    @SerializedName("session_id")
    private String sessionId;
    /**
     * Starts empty, yet setCars accepts null and getCars does not replace it, unlike ParkingArea's
     * product list.
     */
    @SerializedName("cars")
    private List<Car> cars = new ArrayList<>();
    /**
     * Follows the same rules as cars: it starts empty, setRoles accepts null, and UserDeserializer
     * fills in userId for each parsed role.
     */
    @SerializedName("roles")
    private List<Role> roles = new ArrayList<>();

    /**
     * Returns the live list, so anything added through it changes this user directly.
     */
    public List<Car> getCars() {
        return cars;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getRemainingCredits() {
        return remainingCredits;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Replaces the whole list; UserDeserializer uses it to swap a null list for an empty one
     * before it sets each car's userId.
     */
    public void setCars(List<Car> cars) {
        this.cars = cars;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setRemainingCredits(int remainingCredits) {
        this.remainingCredits = remainingCredits;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints every field except sessionId.
        final StringBuilder sb = new StringBuilder("User{");
        sb.append("id=").append(id);
        sb.append(", facebookId='").append(facebookId).append('\'');
        sb.append(", username='").append(username).append('\'');
        sb.append(", firstName='").append(firstName).append('\'');
        sb.append(", lastName='").append(lastName).append('\'');
        sb.append(", email='").append(email).append('\'');
        sb.append(", mobileNumber='").append(mobileNumber).append('\'');
        sb.append(", remainingCredits=").append(remainingCredits);
        sb.append(", active=").append(active);
        sb.append(", cars=").append(cars);
        sb.append(", roles=").append(roles);
        sb.append('}');
        return sb.toString();
    }
}
