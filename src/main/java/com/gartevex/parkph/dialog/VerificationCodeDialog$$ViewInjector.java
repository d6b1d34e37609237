/*
 * Binds VerificationCodeDialog's description TextView and code EditText by layout id, in that
 * order. A missing id makes inject fail with the quoted field name, and reset clears both fields
 * to null.
 */
package com.gartevex.parkph.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.gartevex.parkph.R;

public class VerificationCodeDialog$$ViewInjector {
  /**
   * Each view is cast to its field's type, so the layout must use a TextView and an EditText for
   * these two ids.
   */
  public static void inject(Finder finder, final VerificationCodeDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verification_code_dialog_layout_text_view_description, "field 'mTextViewDescription'");
    target.mTextViewDescription = (TextView)view;
    view = finder.findRequiredView(source, R.id.verification_code_dialog_layout_edit_text_verification_code, "field 'mEditTextVerificationCode'");
    target.mEditTextVerificationCode = (EditText)view;
  }

  public static void reset(VerificationCodeDialog target) {
    target.mTextViewDescription = null;
    target.mEditTextVerificationCode = null;
  }
}
