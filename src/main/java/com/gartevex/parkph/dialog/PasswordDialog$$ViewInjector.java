/*
 * Copies the password and confirm-password fields of a PasswordDialog out of a source by id;
 * findRequiredView fails when either is absent. reset clears both fields, so the dialog no longer
 * holds its views.
 */
package com.gartevex.parkph.dialog;

import android.widget.EditText;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class PasswordDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, PasswordDialog target, Object source) {
        target.mEditTextPassword = (EditText) finder.findRequiredView(source, R.id.edit_text_password, "field 'mEditTextPassword'");
        target.mEditTextConfirmPassword = (EditText) finder.findRequiredView(source, R.id.edit_text_confirm_password, "field 'mEditTextConfirmPassword'");
    }

    public static void reset(PasswordDialog target) {
        target.mEditTextPassword = null;
        target.mEditTextConfirmPassword = null;
    }
}
