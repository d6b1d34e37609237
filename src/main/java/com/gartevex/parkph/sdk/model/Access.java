/*
 * Plain data holder that Gson fills from JSON, one record for each pairing of a user and a parking
 * area. Each field is bound to its snake_case JSON key by SerializedName, so renaming a Java field
 * does not change the wire format. The setters let the same object be filled outside JSON parsing
 * as well.
 */
package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Links a user to a parking area the user may access; stored in the "access" table by AccessDAO.
 */
public class Access {
    @SerializedName("id")
    private int id;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("parking_area_id")
    private int parkingAreaId;

    public int getId() {
        return id;
    }

    public int getParkingAreaId() {
        return parkingAreaId;
    }

    public int getUserId() {
        return userId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParkingAreaId(int parkingAreaId) {
        this.parkingAreaId = parkingAreaId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Access{");
        sb.append("id=").append(id);
        sb.append(", userId=").append(userId);
        sb.append(", parkingAreaId=").append(parkingAreaId);
        sb.append('}');
        return sb.toString();
    }
}
