/*
 * Asks for one phone-type value in a non-cancelable dialog and hands the typed text to a
 * SingleInputListener. The title and both button labels can be replaced after construction through
 * the setters, which act on the already built MaterialDialog. Because autoDismiss is off, the
 * positive button leaves the dialog open, so the caller decides when to close it or call
 * clearEditText.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.R;

public class SingleInputDialog extends BaseMaterialDialog {

    SingleInputListener mSingleInputListener;

    EditText mEditTextMobileNumber;

    public SingleInputDialog(Activity activity) {
        super(activity);

        ButterKnife.inject(this, getMaterialDialog().getCustomView());
        // The input type is set in code after the view is bound, and InputType.TYPE_CLASS_PHONE
        // selects a phone-style keyboard.
        mEditTextMobileNumber.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {
        return builder
                .title("Title")
                .customView(R.layout.single_input_dialog_layout, true)
                .positiveText("+")
                .negativeText("-")
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        SingleInputDialog.this.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // setListener must have been called before this tap. The text is passed as
                        // typed, including an empty string.
                        mSingleInputListener.onInputSuccess(mEditTextMobileNumber.getText().toString());
                    }
                })
                .autoDismiss(false)
                .build();
    }

    public void clearEditText() {
        mEditTextMobileNumber.setText("");
    }

    public void setListener(SingleInputListener singleInputListener) {
        mSingleInputListener = singleInputListener;
    }

    public void setNegativeText(String text) {
        getMaterialDialog().setActionButton(DialogAction.NEGATIVE, text);
    }

    public void setPositiveText(String text) {
        getMaterialDialog().setActionButton(DialogAction.POSITIVE, text);
    }

    public void setTitle(String title) {
        getMaterialDialog().setTitle(title);
    }


    public interface SingleInputListener {
        void onInputSuccess(String number);
    }

}
