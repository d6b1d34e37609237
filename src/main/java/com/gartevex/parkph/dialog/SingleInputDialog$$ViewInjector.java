/*
 * Binds SingleInputDialog's single EditText by its layout id. inject fails with the quoted field
 * name if the id is missing, and reset sets the field back to null.
 */
package com.gartevex.parkph.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.gartevex.parkph.R;

public class SingleInputDialog$$ViewInjector {
  public static void inject(Finder finder, final SingleInputDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_input_dialog_edit_text, "field 'mEditTextMobileNumber'");
    target.mEditTextMobileNumber = (EditText)view;
  }

  public static void reset(SingleInputDialog target) {
    target.mEditTextMobileNumber = null;
  }
}
