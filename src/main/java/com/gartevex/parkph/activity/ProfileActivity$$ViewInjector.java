/*
 * Binds six profile screen views into a ProfileActivity's fields and clears them again. inject
 * looks up each id in source through the Finder, casts the view to its field type and stores it.
 * reset sets the same fields back to null.
 */
package com.gartevex.parkph.activity;

import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife.Finder;

import com.gartevex.parkph.R;

public class ProfileActivity$$ViewInjector {
    public static void inject(Finder finder, final ProfileActivity target, Object source) {
        // findRequiredView throws instead of returning null when the id is missing, and the quoted
        // field name goes into its error message.
        target.mEditTextFirstName = (EditText) finder.findRequiredView(source, R.id.edt_first_name, "field 'mEditTextFirstName'");
        target.mEditTextLastName = (EditText) finder.findRequiredView(source, R.id.edt_last_name, "field 'mEditTextLastName'");
        target.mEditTextMobileNumber = (EditText) finder.findRequiredView(source, R.id.edt_mobile_number, "field 'mEditTextMobileNumber'");
        target.mEditTextPassword = (EditText) finder.findRequiredView(source, R.id.edt_password, "field 'mEditTextPassword'");
        target.mEditTextConfirmPassword = (EditText) finder.findRequiredView(source, R.id.edt_confirm_password, "field 'mEditTextConfirmPassword'");
        target.mGridViewCars = (GridView) finder.findRequiredView(source, R.id.gridview_cars, "field 'mGridViewCars'");
    }

    public static void reset(ProfileActivity target) {
        target.mEditTextFirstName = null;
        target.mEditTextLastName = null;
        target.mEditTextMobileNumber = null;
        target.mEditTextPassword = null;
        target.mEditTextConfirmPassword = null;
        target.mGridViewCars = null;
    }
}
