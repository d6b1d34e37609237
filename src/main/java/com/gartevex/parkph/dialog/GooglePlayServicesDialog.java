/*
 * Explains why Google Play Services cannot show the map, based on the status code passed to the
 * constructor, and ends the activity once the user answers. build picks the title and text from
 * the code; only the update-required case adds a CANCEL button and, on OK, opens the store page
 * for the services package. Both buttons dismiss the dialog and finish the activity, so the screen
 * that showed it closes either way.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;

public class GooglePlayServicesDialog extends BaseMaterialDialog {

    Activity mActivity;
    /**
     * A ConnectionResult code compared against four known values; any other code, a success value
     * included, falls to the generic error text.
     */
    int mGooglePlayServicesAvailableState;

    public GooglePlayServicesDialog(Activity activity, int googlePlayServicesState) {
        super(activity);
        mActivity = activity;
        mGooglePlayServicesAvailableState = googlePlayServicesState;
    }


    private static final String GOOGLE_PLAY_SERVICES_PACKAGE_NAME = "com.google.android.gms";

    final void launchPlayStore(String packageName) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + packageName)));
        } catch (ActivityNotFoundException anfe) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + packageName)));
        }
    }


    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {
        if(mGooglePlayServicesAvailableState == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            builder.title("Google play services update required");
            builder.content("Google Play Services must be updated first to display the map.");
            // CANCEL is set only in this branch, so for the other codes no negative button
            // appears.
            builder.negativeText("CANCEL");
        } else if(mGooglePlayServicesAvailableState == ConnectionResult.SERVICE_MISSING) {
            builder.title("Google play services missing");
            builder.content("Google Play Services is missing. It must be installed to display the map.");
        } else if(mGooglePlayServicesAvailableState == ConnectionResult.SERVICE_DISABLED) {
            builder.title("Google play services disabled");
            builder.content("Google Play Services is disabled. It must be enabled to display the map.");
        } else if(mGooglePlayServicesAvailableState == ConnectionResult.SERVICE_INVALID) {
            builder.title("Google play services invalid");
            builder.content("Google Play Services is invalid. It must be installed properly to display the map.");
        } else {
            builder.title("Google play services error");
            builder.content("Google Play Services has an error. It must be installed properly to display the map.");
        }

        return builder.positiveText("OK")
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        // The activity closes on CANCEL as well as on OK.
                        mActivity.finish();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Only an update is offered through the store; for missing, disabled or
                        // invalid services OK just closes the dialog and the activity.
                        if(mGooglePlayServicesAvailableState == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                            launchPlayStore(GOOGLE_PLAY_SERVICES_PACKAGE_NAME);
                        }

                        dialog.dismiss();
                        mActivity.finish();
                    }
                })
                .build();
    }
}
