/*
 * Retrofit interface that POSTs the client id, client secret and grant type as form-encoded fields
 * to the access token path and passes the parsed Token to the callback.
 */
package com.gartevex.parkph.sdk.api;

import com.gartevex.parkph.sdk.model.Token;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface AuthAPI {

    @FormUrlEncoded
    @POST("/accesstoken")
    public void getAccessToken(@Field("client_id") String clientId,
                               @Field("client_secret") String clientSecret,
                               @Field("grant_type") String grantType,
                               Callback<Token> callback);
}
