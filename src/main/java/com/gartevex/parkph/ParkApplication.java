package com.gartevex.parkph;

import android.app.Application;

import com.gartevex.parkph.event.DBEventListener;
import com.gartevex.parkph.sdk.ParkSDK;
import com.gartevex.parkph.utils.Utils;

import de.greenrobot.event.EventBus;

/**
 * Starts the parts every screen relies on: the utilities' context, the SDK with the backend
 * address from ParkConfig, and the two bus listeners that answer requests and store results.
 */
public class ParkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Utils.init comes first because ParkDatabase and ParkPreference take the application
        // context from Utils.
        Utils.init(this);
        ParkSDK parkSDK = new ParkSDK(ParkConfig.getApiBaseUrl(), ParkConfig.getOAuthBaseUrl());
        // Registered once per process, so this one handler and its access token state answer every
        // request event.
        EventBus.getDefault().register(new ParkRequestHandler(parkSDK));
        EventBus.getDefault().register(new DBEventListener());
    }
}
