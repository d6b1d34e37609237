/*
 * Asks for a new password twice and hands both raw strings to a listener when OK is pressed. The
 * constructor binds the two fields from the custom view that build declares with the password
 * layout. The dialog does no checking of its own. With autoDismiss off, OK leaves it open, so
 * closing it is the listener's job, while CANCEL closes it directly.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.R;

public class PasswordDialog extends BaseMaterialDialog {

    EditText mEditTextPassword;

    EditText mEditTextConfirmPassword;

    private Activity mActivity;
    PasswordDialogListener mPasswordDialogListener;

    public PasswordDialog(Activity activity, PasswordDialogListener listener) {
        super(activity);
        mActivity = activity;
        mPasswordDialogListener = listener;
        ButterKnife.inject(this, getMaterialDialog().getCustomView());
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {
        return builder
                .customView(R.layout.dialog_password, true)
                .title("Enter new password")
                .positiveText("OK")
                .negativeText("CANCEL")
                .autoDismiss(false)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The text is passed untrimmed, so leading or trailing spaces stay part of
                        // each entry.
                        mPasswordDialogListener.onNewPassword(
                                mEditTextPassword.getText().toString(),
                                mEditTextConfirmPassword.getText().toString()
                        );
                    }
                })
                .build();
    }

    public interface PasswordDialogListener {
        void onNewPassword(String password, String confirmPassword);
    }
}
