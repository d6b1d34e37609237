/*
 * Retrofit interface for the park service's HTTP calls covering users, cars, reservations, parking
 * areas and credits. Every method returns void and takes a Callback, so Retrofit runs the request
 * asynchronously and hands the parsed response or the error to that callback. Request bodies and
 * query strings are untyped Maps, so the caller decides which keys each call sends and nothing
 * here checks them.
 */
package com.gartevex.parkph.sdk.api;

import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.CreditPackage;
import com.gartevex.parkph.sdk.model.CreditPayment;
import com.gartevex.parkph.sdk.model.ParkingArea;
import com.gartevex.parkph.sdk.model.Reservation;
import com.gartevex.parkph.sdk.model.ResetPasswordKey;
import com.gartevex.parkph.sdk.model.Success;
import com.gartevex.parkph.sdk.model.TransactionHistory;
import com.gartevex.parkph.sdk.model.User;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ParkAPI {

    // User API -----------------------------------------------------------------------------------------------

    @POST("/login/facebook")
    void loginFacebook(@Body Map data, Callback<User> callback);

    /**
     * Credentials go in a raw Map body, and the reply is parsed as a User, the same type that
     * Facebook login and registration return.
     */
    @POST("/login")
    void login(@Body Map data, Callback<User> callback);

    @POST("/consumer/register")
    void postRegisterConsumer(@Body Map data, Callback<User> callback);

    @POST("/resend_verification")
    void postResendVerification(@Body Map data, Callback<Success> callback);

    @POST("/users/reset_password")
    void postForgotPassword(@Body Map data, Callback<Success> callback);

    @POST("/users/verify_reset_password_key")
    void postVerifyForgotPassword(@Body Map data, Callback<ResetPasswordKey> callback);

    @POST("/users/new_password")
    void postNewPassword(@Body Map data, Callback<Success> callback);

    /**
     * This method and the next hit the same PUT endpoint and differ only in how the reply is
     * parsed: here into a Success, below into a full User.
     */
    @PUT("/users/update")
    void putUpateUserWithMobileNumber(@Body Map data, Callback<Success> callback);

    @PUT("/users/update")
    void putUpdateUser(@Body Map data, Callback<User> callback);

    @GET("/me")
    void getMyProfile(Callback<User> callback);

    // Car API ------------------------------------------------------------------------------------------------

    @POST("/user_cars")
    void postAddCar(@Body Map data, Callback<Car> callback);

    /**
     * The car id fills the {car_id} path segment, so carId "12" gives /user_cars/12.
     */
    @PUT("/user_cars/{car_id}")
    void putUpdateCar(@Path("car_id") String carId, @Body Map data, Callback<Car> callback);

    @DELETE("/user_cars/{car_id}")
    void deleteCar(@Path("car_id") String carId, Callback<Success> callback);


    // Reservation API ----------------------------------------------------------------------------------------

    @GET("/users/reservations")
    void getMyReservations(@QueryMap Map data, Callback<List<Reservation>> callback);

    /**
     * The area id fills the path while the Map is sent as the body, and the reply is parsed into
     * one Reservation.
     */
    @POST("/reservations/{parking_area_id}/reserve")
    void postReserveInParkingArea(@Path("parking_area_id") String parkingAreaId, @Body Map data,
                                  Callback<Reservation> callback);


    // Parking Area API ---------------------------------------------------------------------------------------

    @GET("/parking_areas")
    void getParkingAreas(@QueryMap Map queryParams, Callback<List<ParkingArea>> callback);

    // Credits API --------------------------------------------------------------------------------------------

    @GET("/me/transaction_history")
    void getTransactionHistory(Callback<TransactionHistory> callback);

    /**
     * Takes no parameters, and the response is parsed as a list of CreditPackage.
     */
    @GET("/credit_packages")
    void getCreditPackages(Callback<List<CreditPackage>> callback);

    /**
     * Purchase answers with a CreditPayment, while the separate verify call below answers only
     * with a Success.
     */
    @POST("/credits/purchase")
    void postPurchaseCredits(@Body Map data, Callback<CreditPayment> callback);

    @POST("/credits/verify")
    void postVerifyCredits(@Body Map data, Callback<Success> callback);

    @POST("/activate")
    void postActivateAccount(@Body Map data, Callback<User> callback);
}
