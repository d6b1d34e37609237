/*
 * Binds SignUpActivity's five input fields and its register button to views by resource ID when
 * ButterKnife.inject runs, and clears all six references on reset.
 */
package com.gartevex.parkph.activity;

import butterknife.ButterKnife.Finder;

import com.gartevex.parkph.R;

public class SignUpActivity$$ViewInjector {
  public static void inject(Finder finder, final com.gartevex.parkph.activity.SignUpActivity target, Object source) {
    // Each lookup fails with an error naming the quoted field if its ID is missing, so the
    // activity must call setContentView before inject.
    target.mFirstNameEditText = (android.widget.EditText) finder.findRequiredView(source, R.id.sign_up_view_first_name, "field 'mFirstNameEditText'");
    target.mLastNameEditText = (android.widget.EditText) finder.findRequiredView(source, R.id.sign_up_view_last_name, "field 'mLastNameEditText'");
    target.mMobileNumberEditText = (android.widget.EditText) finder.findRequiredView(source, R.id.sign_up_view_mobile_number, "field 'mMobileNumberEditText'");
    target.mPasswordEditText = (android.widget.EditText) finder.findRequiredView(source, R.id.sign_up_view_password, "field 'mPasswordEditText'");
    target.mConfirmPasswordEditText = (android.widget.EditText) finder.findRequiredView(source, R.id.sign_up_view_confirm_password, "field 'mConfirmPasswordEditText'");
    target.mButtonRegister = (android.widget.Button) finder.findRequiredView(source, R.id.sign_up_view_register, "field 'mButtonRegister'");
  }

  public static void reset(com.gartevex.parkph.activity.SignUpActivity target) {
    // Dropping the references means the activity no longer holds the views once the binding is
    // undone.
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mMobileNumberEditText = null;
    target.mPasswordEditText = null;
    target.mConfirmPasswordEditText = null;
    target.mButtonRegister = null;
  }
}
