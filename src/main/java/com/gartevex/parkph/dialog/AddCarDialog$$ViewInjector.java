/*
 * Binds the add-car dialog's widgets. inject finds the car image, brand field and plate number
 * field by id in the source view, casts each to its widget type and stores it on the dialog,
 * failing with the field's name if a required view is not found. reset sets those three fields
 * back to null.
 */
package com.gartevex.parkph.dialog;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class AddCarDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AddCarDialog dialog, Object source) {
        dialog.mImageViewCar = ((ImageView)finder.findRequiredView(source, R.id.add_car_dialog_layout_image_view_car, "field 'mImageViewCar'"));
        dialog.mEditTextCarBrand = ((EditText)finder.findRequiredView(source, R.id.add_car_dialog_layout_edit_text_car_brand, "field 'mEditTextCarBrand'"));
        dialog.mEditTextPlateNumber = ((EditText)finder.findRequiredView(source, R.id.add_car_dialog_layout_edit_text_plate_number, "field 'mEditTextPlateNumber'"));
    }

    public static void reset(AddCarDialog dialog) {
        dialog.mImageViewCar = null;
        dialog.mEditTextCarBrand = null;
        dialog.mEditTextPlateNumber = null;
    }
}
