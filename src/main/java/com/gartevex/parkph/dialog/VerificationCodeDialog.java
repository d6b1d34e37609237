/*
 * Collects an SMS verification code for a user and reports the outcome through
 * VerificationCodeDialogListener. The constructor stores the user, password and listener, then
 * initialize binds the views and writes a prompt that includes the user's mobile number. OK passes
 * the stored user and password together with the typed code, while CANCEL closes the dialog and
 * then notifies the listener.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.R;
import com.gartevex.parkph.sdk.model.User;

public class VerificationCodeDialog extends BaseMaterialDialog {

    VerificationCodeDialogListener mVerificationCodeDialogListener;

    String mPassword;
    private Activity mActivity;
    User mUser;

    TextView mTextViewDescription;
    EditText mEditTextVerificationCode;

    public VerificationCodeDialog(Activity activity, User user, String password, VerificationCodeDialogListener verificationCodeDialogListener) {
        super(activity);

        this.mActivity = activity;
        this.mUser = user;
        this.mPassword = password;
        this.mVerificationCodeDialogListener = verificationCodeDialogListener;

        initialize();
    }

    private void initialize() {
        ButterKnife.inject(this, getMaterialDialog().getCustomView());

        // The number is printed after a plus sign exactly as stored, so 15550100 gives
        // "(+15550100)".
        mTextViewDescription.setText("Please enter the verification code\n" +
                "we sent to (+" + mUser.getMobileNumber() + ")\n" +
                "via SMS.");
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {
        return builder
                .title("Verification")
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.verification_code_dialog_layout, true)
                .negativeText("CANCEL")
                .positiveText("OK")
                .cancelable(false)
                .autoDismiss(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // Dismisses before notifying, so the listener runs after the dialog is
                        // already closed.
                        dialog.dismiss();
                        mVerificationCodeDialogListener.onCancelClick();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // With autoDismiss(false), the dialog stays open after OK, so a wrong code
                        // can be retyped and closing is left to the listener.
                        String verificationCode = mEditTextVerificationCode.getText().toString();

                        mVerificationCodeDialogListener.onOkClick(mUser, mPassword, verificationCode);
                    }
                })
                .build();
    }


    public interface VerificationCodeDialogListener {
        void onOkClick(User user, String password, String verificationCode);
        void onCancelClick();
    }

}
