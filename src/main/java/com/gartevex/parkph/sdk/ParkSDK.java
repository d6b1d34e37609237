/*
 * Builds the Retrofit clients used to reach the backend: one adapter for the main API and one for
 * the OAuth service. onInitialize sets up the main adapter with a Gson converter, error mapping
 * and a shared token interceptor. Tokens passed in later through injectAccessToken and
 * injectSessionID are therefore added to main-API requests made after that. The auth adapter gets
 * only a client and its executors.
 */
package com.gartevex.parkph.sdk;

import com.google.gson.GsonBuilder;
import com.gartevex.parkph.sdk.api.AuthAPI;
import com.gartevex.parkph.sdk.api.ParkAPI;
import com.gartevex.parkph.sdk.gson.UserDeserializer;
import com.gartevex.parkph.sdk.model.User;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ParkSDK {
    private String apiBaseUrl;
    private String oauthBaseUrl;

    private AuthAPI authApi;
    private ParkAPI parkApi;
    /**
     * One instance per SDK, shared with the main adapter, so new tokens take effect on later calls
     * without rebuilding anything.
     */
    private ParkSDKRequestTokenInjector parkSDKRequestTokenInjector = new ParkSDKRequestTokenInjector();

    public ParkSDK(String apiBaseUrl, String oauthBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
        this.oauthBaseUrl = oauthBaseUrl;

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(apiBaseUrl);

        // Runs inside the constructor, before any subclass fields are set, so an override must not
        // depend on them.
        onInitialize(builder);

        RestAdapter restAdapter = builder.build();
        restAdapter.setLogLevel(RestAdapter.LogLevel.NONE);

        onCreate(restAdapter);
    }

    private RestAdapter getAuthRestAdapter() {
        // No converter, error handler or interceptor is set, so auth calls carry none of the
        // injected tokens and use Retrofit's defaults for conversion and errors. HTTP work runs on
        // the shared background pool and callbacks are posted to the main thread.
        RestAdapter restAdapter = new RestAdapter.Builder().setClient(new OkClient())
                .setEndpoint(oauthBaseUrl)
                .setExecutors(ParkSDKBackgroundExecutor.getInstance(),
                        ParkSDKMainThreadExecutor.getInstance())
                .build();
        restAdapter.setLogLevel(RestAdapter.LogLevel.NONE);

        return restAdapter;
    }

    private void onCreate(RestAdapter restAdapter) {
        parkApi = restAdapter.create(ParkAPI.class);
        RestAdapter authRestAdapter = getAuthRestAdapter();
        authApi = authRestAdapter.create(AuthAPI.class);
    }

    public AuthAPI getAuthAPI() {
        return authApi;
    }

    protected GsonConverter getDefaultConverter() {
        // We're using specific type adapters in deserializing the objects.
        // This way, we use the default date formatter of Gson.
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(User.class, new UserDeserializer());

        return new GsonConverter(gsonBuilder.create());
    }

    protected ParkSDKRequestTokenInjector getDefaultRequestInterceptor() {
        return parkSDKRequestTokenInjector;
    }

    public String getEndPoint() {
        return apiBaseUrl;
    }

    public ParkAPI getParkAPI() {
        return parkApi;
    }

    public void injectAccessToken(String accessToken) {
        parkSDKRequestTokenInjector.setAccessToken(accessToken);
    }

    public void injectSessionID(String sessionID) {
        parkSDKRequestTokenInjector.setSessionID(sessionID);
    }

    protected void onInitialize(RestAdapter.Builder builder) {
        builder.setClient(new OkClient());
        builder.setConverter(getDefaultConverter());
        builder.setErrorHandler(new ParkSDKErrorHandler());
        builder.setRequestInterceptor(getDefaultRequestInterceptor());
    }
}
