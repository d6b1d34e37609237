package com.gartevex.parkph.activity;

import butterknife.ButterKnife.Finder;

/**
 * Binds SignUpActivity's form fields and register button by id; reset nulls all six so the
 * activity holds no view references after unbinding.
 */
public class SignUpActivity$$ViewInjector {
  public static void inject(Finder finder, final com.gartevex.parkph.activity.SignUpActivity target, Object source) {
    target.mFirstNameEditText = (android.widget.EditText) finder.findRequiredView(source, 2131493108, "field 'mFirstNameEditText'");
    target.mLastNameEditText = (android.widget.EditText) finder.findRequiredView(source, 2131493109, "field 'mLastNameEditText'");
    target.mMobileNumberEditText = (android.widget.EditText) finder.findRequiredView(source, 2131493110, "field 'mMobileNumberEditText'");
    target.mPasswordEditText = (android.widget.EditText) finder.findRequiredView(source, 2131493111, "field 'mPasswordEditText'");
    target.mConfirmPasswordEditText = (android.widget.EditText) finder.findRequiredView(source, 2131493113, "field 'mConfirmPasswordEditText'");
    target.mButtonRegister = (android.widget.Button) finder.findRequiredView(source, 2131493114, "field 'mButtonRegister'");
  }

  public static void reset(com.gartevex.parkph.activity.SignUpActivity target) {
    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mMobileNumberEditText = null;
    target.mPasswordEditText = null;
    target.mConfirmPasswordEditText = null;
    target.mButtonRegister = null;
  }
}
