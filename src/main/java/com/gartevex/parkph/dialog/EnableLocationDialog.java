/*
 * Warns that location services are off and offers to open the system location settings. SETTINGS
 * starts that settings screen from the stored activity and then closes the dialog, IGNORE only
 * closes it, and the back key or an outside tap does nothing because the dialog is not cancelable.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;

public class EnableLocationDialog extends BaseMaterialDialog {

    /**
     * Kept so the settings intent can be started from the activity that shows the dialog.
     */
    Activity mActivity;

    public EnableLocationDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {
        return builder
                .title("Location services disabled")
                .content("Park needs access to your location. Please turn on location access.")
                .positiveText("SETTINGS")
                .negativeText("IGNORE")
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Show location settings when the user acknowledges the alert dialog
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mActivity.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .build();
    }

}
