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
        // Only the content is centred here; the title keeps its default gravity.
        return builder
                .a("Error")
                .b("Please add a car to make a reservation.")
                .c("OK")
                .b(GravityEnum.CENTER)
                .a(false)
                .a(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .f();
    }
}
