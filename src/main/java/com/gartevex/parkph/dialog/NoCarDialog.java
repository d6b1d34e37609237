/*
 * Shows an error that cannot be cancelled, asking the user to add a car before making a
 * reservation. OK only closes it and nothing is passed back. Only the content text is centered;
 * the title keeps its default gravity.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class NoCarDialog extends BaseMaterialDialog {

    public NoCarDialog(Activity activity) {
        super(activity);
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {
        return builder
                .title("Error")
                .content("Please add a car to make a reservation.")
                .positiveText("OK")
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
