/*
 * Gson-mapped record of one role, with setters so it can be filled outside JSON parsing as well.
 * When roles arrive nested in a user, UserDeserializer copies the user's id into userId wherever
 * the JSON left it at 0.
 */
package com.gartevex.parkph.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A role held by a user; stored in the "role" table by RoleDAO.
 */
public class Role {
    @SerializedName("id")
    private int id;
    /**
     * 0 means no user_id key was present, and that default is what triggers the copy of the
     * owner's id while the user is parsed.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUserId() {
        return userId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Role{");
        sb.append("id=").append(id);
        sb.append(", userId=").append(userId);
        sb.append(", name='").append(name).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
