package com.gartevex.parkph.dialog;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class AddCarDialog$$ViewInjector {
    /**
     * All three views must exist in the dialog layout, otherwise binding fails during
     * construction.
     */
    public static void inject(ButterKnife.Finder finder, final AddCarDialog dialog, Object source) {
        dialog.mImageViewCar = ((ImageView)finder.findRequiredView(source, 2131492970, "field 'mImageViewCar'"));
        dialog.mEditTextCarBrand = ((EditText)finder.findRequiredView(source, 2131492971, "field 'mEditTextCarBrand'"));
        dialog.mEditTextPlateNumber = ((EditText)finder.findRequiredView(source, 2131492972, "field 'mEditTextPlateNumber'"));
    }

    /**
     * Drops the view references held by the dialog.
     */
    public static void reset(AddCarDialog dialog) {
        dialog.mImageViewCar = null;
        dialog.mEditTextCarBrand = null;
        dialog.mEditTextPlateNumber = null;
    }
}
