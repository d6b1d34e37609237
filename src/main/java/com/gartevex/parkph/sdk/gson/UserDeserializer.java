package com.gartevex.parkph.sdk.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.Role;
import com.gartevex.parkph.sdk.model.User;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads a User with its nested "cars" and "roles" arrays and its "session_id". The nested cars and
 * roles carry no user id of their own in the JSON, so each one gets the id of the user it came
 * with; that is the userId the car and role tables store.
 */
public class UserDeserializer implements JsonDeserializer<User> {

    /**
     * A plain instance without this deserializer, so reading the fields does not recurse back
     * into deserialize.
     */
    private static final Gson GSON = new Gson();

    @Override
    public User deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A JSON null gives a null User instead of an exception.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (!json.isJsonObject()) {
            throw new JsonParseException("Expected a user object but was " + json);
        }

        // The plain GSON reads nested cars and roles with default handling, not with adapters
        // registered on the caller's context.
        User user = GSON.fromJson(json, User.class);

        // A missing "cars" key keeps the field's empty list. An explicit null would leave it null,
        // so it is replaced here and callers can iterate without a null check.
        if (user.getCars() == null) {
            user.setCars(new ArrayList<Car>());
        }
        for (Car car : user.getCars()) {
            // 0 is what Gson leaves when "user_id" is absent. A non-zero id from the JSON is kept.
            if (car.getUserId() == 0) {
                car.setUserId(user.getId());
            }
        }

        if (user.getRoles() == null) {
            user.setRoles(new ArrayList<Role>());
        }
        for (Role role : user.getRoles()) {
            if (role.getUserId() == 0) {
                role.setUserId(user.getId());
            }
        }

        return user;
    }
}
