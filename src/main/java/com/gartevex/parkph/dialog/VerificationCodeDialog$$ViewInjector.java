package com.gartevex.parkph.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Binds VerificationCodeDialog's description text and code input by resource id.
 */
public class VerificationCodeDialog$$ViewInjector {
  public static void inject(Finder finder, final VerificationCodeDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493120, "field 'mTextViewDescription'");
    target.mTextViewDescription = (TextView)view;
    view = finder.findRequiredView(source, 2131493121, "field 'mEditTextVerificationCode'");
    target.mEditTextVerificationCode = (EditText)view;
  }

  /**
   * Clears both bound views so the dialog no longer references its layout.
   */
  public static void reset(VerificationCodeDialog target) {
    target.mTextViewDescription = null;
    target.mEditTextVerificationCode = null;
  }
}
