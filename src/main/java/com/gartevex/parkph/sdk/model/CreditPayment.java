package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A purchase of a credit package. The transaction code is sent back with the PayPal payment id to
 * verify the purchase.
 */
public class CreditPayment {
    @SerializedName("id")
    private int id;
    @SerializedName("transaction_code")
    private String transactionCode;
    @SerializedName("credit_package")
    private CreditPackage creditPackage;
    /**
     * ISO-8601 string in UTC, for example "2015-06-01T10:30:00.000Z".
     */
    @SerializedName("updated_at")
    private String updatedAt;

    public CreditPackage getCreditPackage() {
        return creditPackage;
    }

    public int getId() {
        return id;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The nested package is printed through its own toString, for example
     * creditPackage=CreditPackage{id=2, ...}, or creditPackage=null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CreditPayment{");
        sb.append("id=").append(id);
        sb.append(", transactionCode='").append(transactionCode).append('\'');
        sb.append(", creditPackage=").append(creditPackage);
        sb.append(", updatedAt='").append(updatedAt).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
