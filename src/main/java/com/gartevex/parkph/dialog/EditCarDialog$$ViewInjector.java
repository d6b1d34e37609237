/*
 * Copies the three views that EditCarDialog uses out of a source, looked up by id, into its
 * fields, and reset sets them back to null. The inject method must run before the dialog reads
 * those fields.
 */
package com.gartevex.parkph.dialog;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class EditCarDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, EditCarDialog target, Object source) {
        // ButterKnife's findRequiredView fails when an id is absent, and its message names the
        // quoted field.
        target.mImageViewCar = (ImageView) finder.findRequiredView(source, R.id.image_view_car, "field 'mImageViewCar'");
        target.mEditTextCarBrand = (EditText) finder.findRequiredView(source, R.id.edit_text_car_brand, "field 'mEditTextCarBrand'");
        target.mEditTextPlateNumber = (EditText) finder.findRequiredView(source, R.id.edit_text_plate_number, "field 'mEditTextPlateNumber'");
    }

    public static void reset(EditCarDialog target) {
        target.mImageViewCar = null;
        target.mEditTextCarBrand = null;
        target.mEditTextPlateNumber = null;
    }
}
