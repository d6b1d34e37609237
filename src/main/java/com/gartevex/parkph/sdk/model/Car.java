/*
 * Gson-mapped record of one car, with setters so it can also be built or filled outside JSON
 * parsing. When cars arrive nested in a user, UserDeserializer writes the user's id into userId
 * wherever the JSON left it at 0.
 */
package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A car of the signed-in user. A car with no plate number is used by the profile grid as the
 * "add car" tile.
 */
public class Car {
    @SerializedName("id")
    private int id;
    /**
     * Stays 0 when the JSON has no user_id key, and 0 is the value UserDeserializer checks before
     * copying in the owner's id.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("brand")
    private String brand;
    @SerializedName("model")
    private String model;
    @SerializedName("plate_number")
    private String plateNumber;
    @SerializedName("pic_url")
    private String picUrl;

    public String getBrand() {
        return brand;
    }

    public int getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public int getUserId() {
        return userId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes, so a car with no plate shows
        // plateNumber='null'.
        final StringBuilder sb = new StringBuilder("Car{");
        sb.append("id=").append(id);
        sb.append(", userId=").append(userId);
        sb.append(", brand='").append(brand).append('\'');
        sb.append(", model='").append(model).append('\'');
        sb.append(", plateNumber='").append(plateNumber).append('\'');
        sb.append(", picUrl='").append(picUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
