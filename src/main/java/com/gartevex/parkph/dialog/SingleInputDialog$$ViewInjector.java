package com.gartevex.parkph.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

/**
 * Binds SingleInputDialog's single input field by resource id.
 */
public class SingleInputDialog$$ViewInjector {
  public static void inject(Finder finder, final SingleInputDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493115, "field 'mEditTextMobileNumber'");
    target.mEditTextMobileNumber = (EditText)view;
  }

  /**
   * Clears the bound field on unbind.
   */
  public static void reset(SingleInputDialog target) {
    target.mEditTextMobileNumber = null;
  }
}
