/*
 * Read-only record of one purchasable package that only Gson fills from JSON, since it has no
 * setters. The icon paths are returned exactly as given, and cost is a double, so it can hold
 * fractional amounts.
 */
package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A credit package sold through PayPal: creditValue credits for cost pesos.
 */
public class CreditPackage {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("small_icon_path")
    private String smallIconPath;
    @SerializedName("large_icon_path")
    private String largeIconPath;
    @SerializedName("credit_value")
    private int creditValue;
    @SerializedName("cost")
    private double cost;

    public double getCost() {
        return cost;
    }

    public int getCreditValue() {
        return creditValue;
    }

    public int getId() {
        return id;
    }

    public String getLargeIconPath() {
        return largeIconPath;
    }

    public String getName() {
        return name;
    }

    public String getSmallIconPath() {
        return smallIconPath;
    }

    /**
     * Prints id, name, credit value and cost, and leaves both icon paths out of the text.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CreditPackage{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", creditValue=").append(creditValue);
        sb.append(", cost=").append(cost);
        sb.append('}');
        return sb.toString();
    }
}
