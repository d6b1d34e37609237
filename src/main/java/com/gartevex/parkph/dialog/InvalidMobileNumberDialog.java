/*
 * Shows a centered error that cannot be cancelled, saying the mobile number is already in use,
 * with OK as its only button. It takes no listener, so OK only closes the dialog and the caller is
 * not told of the choice.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class InvalidMobileNumberDialog extends BaseMaterialDialog {

    public InvalidMobileNumberDialog(Activity activity) {
        super(activity);
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {
        return builder
                .title("Error")
                .content("Your mobile number has been used. Please enter a valid mobile number.")
                .positiveText("OK")
                .titleGravity(GravityEnum.CENTER)
                .contentGravity(GravityEnum.CENTER)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
    }
}
