/*
 * Turns each request event posted on the default EventBus into one ParkAPI call and posts the
 * result back as a success or failure event that carries the same request code. The first request,
 * and any request after the token was dropped, first fetches a client-credentials access token and
 * injects it into the SDK; later requests reuse that token while mHasAccessToken is true. Every
 * send also injects the session id of the stored user, or null when nobody is signed in. A
 * rejected access token causes one new token fetch and one resend. A rejected session also opens
 * the login screen in a new, cleared task.
 */
package com.gartevex.parkph;

import android.content.Intent;

import com.gartevex.parkph.activity.LoginActivity;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.sdk.ParkSDK;
import com.gartevex.parkph.sdk.api.ParkAPI;
import com.gartevex.parkph.sdk.error.InvalidAccessTokenException;
import com.gartevex.parkph.sdk.error.InvalidSessionException;
import com.gartevex.parkph.sdk.model.Token;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.Utils;
import com.google.common.base.Optional;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import timber.log.Timber;

/**
 * Answers each RequestMessageEvent posted by the screens: calls the ParkAPI method for its request
 * code with an access token and the logged-in user's session id, then posts a SuccessMessageEvent
 * or a FailureMessageEvent with the same code.
 */
public class ParkRequestHandler {

    private final ParkSDK mParkSDK;

    /**
     * Set once a token has been injected into the SDK and cleared when the server rejects it;
     * onEvent reads it to decide whether a token fetch must come first.
     */
    private boolean mHasAccessToken;

    public ParkRequestHandler(ParkSDK parkSDK) {
        mParkSDK = parkSDK;
    }

    /**
     * EventBus calls this for each posted RequestMessageEvent; passing true allows one token
     * refresh if the first attempt fails with an invalid token.
     */
    public void onEvent(RequestMessageEvent event) {
        if (mHasAccessToken) {
            send(event, true);
        } else {
            requestAccessToken(event, true);
        }
    }

    /**
     * Gets a new access token, then sends the request; retryOnInvalidToken is handed on.
     */
    private void requestAccessToken(final RequestMessageEvent event, final boolean retryOnInvalidToken) {
        mParkSDK.getAuthAPI().getAccessToken(ParkConfig.OAUTH_CLIENT_ID, ParkConfig.OAUTH_CLIENT_SECRET,
                ParkConfig.OAUTH_GRANT_TYPE, new Callback<Token>() {
                    @Override
                    public void success(Token token, Response response) {
                        // The token is injected before the flag is set and the request is sent, so
                        // the resent request already carries it.
                        mParkSDK.injectAccessToken(token.getAccessToken());
                        mHasAccessToken = true;
                        send(event, retryOnInvalidToken);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A token failure is reported under the request's own code, so the screen
                        // waiting for that code sees it; the request itself is never sent.
                        EventBus.getDefault().post(new FailureMessageEvent(event.what, event, error));
                    }
                });
    }

    private void send(final RequestMessageEvent event, final boolean retryOnInvalidToken) {
        Optional<User> user = ParkPreference.getInstance().getUser();
        // Read on every send, so a login or logout since the last request takes effect at once.
        mParkSDK.injectSessionID(user.isPresent() ? user.get().getSessionId() : null);

        Callback callback = new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                EventBus.getDefault().post(new SuccessMessageEvent(event.what, result));
            }

            @Override
            public void failure(RetrofitError error) {
                // The error handler's exception comes wrapped in the RetrofitError.
                Throwable err = error.getCause() != null ? error.getCause() : error;
                Timber.e("#failure request %s: %s", event.what, err);
                // The retry passes false, so a second invalid-token failure is posted instead of
                // looping. For example, 709 with an expired token fails, a new token is fetched,
                // and 709 is resent once; if it fails the same way again, a FailureMessageEvent
                // for 709 is posted.
                if (err instanceof InvalidAccessTokenException && retryOnInvalidToken) {
                    mHasAccessToken = false;
                    requestAccessToken(event, false);
                    return;
                }
                EventBus.getDefault().post(new FailureMessageEvent(event.what, event, err));
                // The failure event is posted before the login screen starts. NEW_TASK is required
                // because the application context starts it, and CLEAR_TASK drops the screens
                // already open.
                if (err instanceof InvalidSessionException) {
                    Utils.getApplicationContext().startActivity(new Intent(Utils.getApplicationContext(), LoginActivity.class)
                            .putExtra(LoginActivity.INTENT_EXTRA_IS_SESSION_EXPIRED, true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }
        };

        ParkAPI api = mParkSDK.getParkAPI();
        // The event's arg1, as text, is the path id used by codes 714, 725 and 726.
        String id = String.valueOf(event.arg1);
        switch (event.what) {
            case 704: api.login(event.params, callback); break;
            case 705: api.loginFacebook(event.params, callback); break;
            case 707: api.getParkingAreas(event.params, callback); break;
            case 708: api.getMyReservations(event.params, callback); break;
            case 709: api.getMyProfile(callback); break;
            case 710: api.getCreditPackages(callback); break;
            case 711: api.getTransactionHistory(callback); break;
            case 712: api.postPurchaseCredits(event.params, callback); break;
            case 713: api.postVerifyCredits(event.params, callback); break;
            case 714: api.postReserveInParkingArea(id, event.params, callback); break;
            case 715: api.postActivateAccount(event.params, callback); break;
            case 716: api.postResendVerification(event.params, callback); break;
            case 717: api.postRegisterConsumer(event.params, callback); break;
            case 718: api.postForgotPassword(event.params, callback); break;
            case 719: api.postVerifyForgotPassword(event.params, callback); break;
            case 720: api.postNewPassword(event.params, callback); break;
            case 721: api.putUpdateUser(event.params, callback); break;
            case 722: api.putUpateUserWithMobileNumber(event.params, callback); break;
            case 723: api.putUpdateUser(event.params, callback); break;
            case 724: api.postAddCar(event.params, callback); break;
            case 725: api.putUpdateCar(id, event.params, callback); break;
            case 726: api.deleteCar(id, callback); break;
            // An unknown code posts nothing, so no success or failure event follows for it.
            default: Timber.e("#send unknown request code: %s", event.what); break;
        }
    }
}
