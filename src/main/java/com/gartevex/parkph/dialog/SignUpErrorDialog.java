/*
 * Shows a centered "Error" title, the given message as its body and one OK button that closes the
 * dialog. cancelable(false) keeps back presses and outside taps from closing it.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class SignUpErrorDialog extends BaseMaterialDialog {

    private String mErrorMessage;

    public SignUpErrorDialog(Activity activity, String errorMessage) {
        super(activity);

        mErrorMessage = errorMessage;
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {
        return builder
                .title("Error")
                .content(mErrorMessage)
                .positiveText("OK")
                .titleGravity(GravityEnum.CENTER)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Closes the MaterialDialog passed to the callback rather than going
                        // through this wrapper's dismiss.
                        dialog.dismiss();
                    }
                })
                .build();
    }

}
