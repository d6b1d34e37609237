/*
 * Static helpers that turn app values into string maps for requests, each key being a field name
 * the backend expects. Nothing here checks input, so a null argument becomes a null value under
 * its key, which HashMap allows. The user-update builders leave out optional fields that are
 * empty.
 */
package com.gartevex.parkph.sdk;

import android.text.TextUtils;

import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.User;

import java.util.HashMap;

public class ParkSDKRequestBodyCreator {

    /**
     * All members are static, so there is nothing to construct.
     */
    private ParkSDKRequestBodyCreator() {
    }

    /**
     * The email goes under the key username, the same key the login and password-reset maps use.
     */
    public static HashMap<String, String> createActivateAccountRequest(String activationCode, String email) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("activation_key", activationCode);
        retVal.put("username", email);

        return retVal;
    }

    /**
     * A null car throws NullPointerException at the first getter; createUpdateCarRequest reuses
     * these same three keys.
     */
    public static HashMap<String, String> createAddCarRequest(Car car) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("brand", car.getBrand());
        retVal.put("model", car.getModel());
        retVal.put("plate_number", car.getPlateNumber());

        return retVal;
    }

    public static HashMap<String, String> createFacebookLoginRequest(String accessToken) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("access_token", accessToken);
        return retVal;
    }

    public static HashMap<String, String> createForgotPasswordRequest(String username) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("username", username);
        return retVal;
    }

    public static HashMap<String, String> createGetMyReservationsRequest(String reservationFilter) {
        HashMap<String, String> request = new HashMap<>();
        request.put("filter", reservationFilter);

        return request;
    }

    public static HashMap<String, String> createGetParkingAreas(boolean isAffiliate) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("affiliate", "true");
        return retVal;
    }

    /**
     * Uses the same username key as the activation and reset maps; the password goes in exactly as
     * given.
     */
    public static HashMap<String, String> createLoginRequest(String username, String password) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("username", username);
        retVal.put("password", password);
        return retVal;


    }

    /**
     * Repeats the username and reset key of createVerifyForgotPasswordRequest and adds the new
     * password.
     */
    public static HashMap<String, String> createNewPasswordRequest(String username, String newPassword, String resetPasswordKey) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("username", username);
        retVal.put("new_password", newPassword);
        retVal.put("reset_password_key", resetPasswordKey);
        return retVal;
    }

    public static HashMap<String, String> createParkingAreaRequest(String address) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("address", address);
        return retVal;
    }

    /**
     * The id is sent as its decimal text, so 12 becomes "12" and -1 becomes "-1".
     */
    public static HashMap<String, String> createPurchaseCreditsRequest(int creditPackageId) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("credit_package_id", String.valueOf(creditPackageId));
        return retVal;
    }

    /**
     * Reads only the mobile number and names from the user; the password is passed separately.
     */
    public static HashMap<String, String> createRegisterConsumerRequest(User user, String password) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("mobile_number", user.getMobileNumber());
        retVal.put("first_name", user.getFirstName());
        retVal.put("last_name", user.getLastName());
        retVal.put("password", password);

        return retVal;
    }

    public static HashMap<String, String> createResendVerificationRequest(String username) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("username", username);
        return retVal;
    }

    public static HashMap<String, String> createReserveInParkingAreaRequest(String carPlateNumber, String reservationProductID) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("car_plate_number", carPlateNumber);
        retVal.put("reservation_product_id", reservationProductID);
        return retVal;
    }

    /**
     * Shares createAddCarRequest's keys, so a change there changes both bodies.
     */
    public static HashMap<String, String> createUpdateCarRequest(Car car) {
        return createAddCarRequest(car);
    }

    /**
     * First and last name are always sent. The password is added only when newPassword is neither
     * null nor "", since TextUtils.isEmpty counts both as empty.
     */
    public static HashMap<String, String> createUpdateUserRequest(User user, String newPassword) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("first_name", user.getFirstName());
        retVal.put("last_name", user.getLastName());
        if (!TextUtils.isEmpty(newPassword)) {
            retVal.put("password", newPassword);
        }
        return retVal;
    }

    /**
     * Like createUpdateUserRequest, plus a verification code and mobile number, each added only
     * when non-empty. For example, a user with no mobile number and a blank code gives only
     * first_name, last_name and, if set, password.
     */
    public static HashMap<String, String> createUpdateUserWithMobileNumberRequest(User user, String newPassword, String verificationCode) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("first_name", user.getFirstName());
        retVal.put("last_name", user.getLastName());

        if (!TextUtils.isEmpty(verificationCode)) {
            retVal.put("verification_code", verificationCode);
        }

        if (!TextUtils.isEmpty(user.getMobileNumber())) {
            retVal.put("mobile_number", user.getMobileNumber());
        }

        if (!TextUtils.isEmpty(newPassword)) {
            retVal.put("password", newPassword);
        }

        return retVal;
    }

    public static HashMap<String, String> createVerifyCreditsRequest(String transactionCode, String paypalPaymentID) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("transaction_code", transactionCode);
        retVal.put("paypal_payment_id", paypalPaymentID);
        return retVal;
    }

    /**
     * The same two keys, username and reset_password_key, appear again in
     * createNewPasswordRequest.
     */
    public static HashMap<String, String> createVerifyForgotPasswordRequest(String username, String resetPasswordKey) {
        HashMap<String, String> retVal = new HashMap<>();
        retVal.put("username", username);
        retVal.put("reset_password_key", resetPasswordKey);
        return retVal;
    }
}
