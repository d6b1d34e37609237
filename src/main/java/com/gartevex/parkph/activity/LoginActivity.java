/*
 * Runs the login screen: mobile-number login, Facebook login, sign-up and a three-step password
 * reset. Each action posts a RequestMessageEvent with a numeric code to the service and shows the
 * progress dialog until a success or failure event with the same code comes back. A successful
 * login (704 or 705) either sends an unverified user to verification, or saves the user and
 * requests reservations (708), whose success closes the screen. The reset steps chain 718, 719 and
 * 720 through three dialogs and keep the mobile number and the key in fields between steps.
 */
package com.gartevex.parkph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.Session;
import com.facebook.SessionState;
import com.gartevex.parkph.ParkPreference;
import com.gartevex.parkph.R;
import com.gartevex.parkph.dialog.PasswordDialog;
import com.gartevex.parkph.dialog.SingleInputDialog;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.helper.InputHelper;
import com.gartevex.parkph.sdk.ParkSDKRequestBodyCreator;
import com.gartevex.parkph.sdk.error.NotVerifiedAccountException;
import com.gartevex.parkph.sdk.model.ResetPasswordKey;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.Utils;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Implementing Session.StatusCallback lets this activity receive Facebook session state changes in
 * call.
 */
public class LoginActivity extends CustomActionBarActivity implements Session.StatusCallback {

    /**
     * Read once in initialize; when true, a successful reservation fetch starts MainActivity
     * before this screen finishes.
     */
    public static final String INTENT_EXTRA_IS_SESSION_EXPIRED = "is_session_expired";
    /**
     * These view fields are package-private so the generated injector can assign them.
     */
    EditText mUsernameEditText;
    EditText mPasswordEditText;
    Button mLoginButton;
    Button mFacebookButton;
    TextView mForgotPasswordView;
    TextView mSignUpView;
    private boolean mIsSessionExpired;
    private SingleInputDialog mResetPasswordDialog;
    private SingleInputDialog mVerifyPasswordDialog;
    private PasswordDialog mPasswordDialog;
    /**
     * Formatted number taken from the reset dialog and reused by the verify and new-password
     * requests.
     */
    String mMobileNumber;
    /**
     * Set by the 719 success handler before the new-password dialog opens, and read when that
     * dialog submits.
     */
    ResetPasswordKey mResetPasswordKey;

    private void launchMainActivity() {
        startActivity(getActivityIntent(MainActivity.class));
    }

    /**
     * Uses request code 1, the same code as sign-up, so onActivityResult treats RESULT_OK from
     * either screen as a finished login.
     */
    private void launchVerificationActivity(String mobileNumber) {
        startActivityForResult(getActivityIntent(VerificationActivity.class).putExtra(VerificationActivity.EXTRAS_MOBILE_NUMBER,
                mobileNumber), 1);
        overridePendingTransition(R.anim.slide_from_right, 0);
    }

    /**
     * Runs on every session state change; only an opened session sends the Facebook login, and the
     * other states and the exception are ignored.
     */
    @Override
    public void call(Session session, SessionState sessionState, Exception e) {
        if (session.isOpened()) {
            requestLoginFacebook(session.getAccessToken());
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_to_right);
    }

    public void initialize() {
        hideActionBar();
        getWindow().setBackgroundDrawableResource(R.color.park_ph_green);
        // A non-cancelable dialog keeps the user from dismissing it while a request is pending;
        // each reply handler hides it instead.
        getProgressDialog().setCancelable(false);
        getProgressDialog().setIndeterminate(true);
        getProgressDialog().setMessage(getString(R.string.logging_in));
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resets the message because the forgot-password link changes it to the resetting
                // text.
                getProgressDialog().setMessage(getString(R.string.logging_in));

                String username = mUsernameEditText.getText().toString().trim();
                String password = mPasswordEditText.getText().toString().trim();

                requestLogin(username, password);

            }
        });

        mFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getProgressDialog().setMessage(getString(R.string.logging_in));
                Session.openActiveSession(LoginActivity.this, true, LoginActivity.this);
            }
        });

        mSignUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(getActivityIntent(SignUpActivity.class), 1);
            }
        });

        mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    String username = mUsernameEditText.getText().toString().trim();
                    String password = mPasswordEditText.getText().toString().trim();

                    requestLogin(username, password);
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the login request.
                return false;
            }
        });

        mForgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getProgressDialog().setMessage(getString(R.string.resetting_password));
                launchResetPasswordDialog();
            }
        });

        // Both dialogs are created once and reused; each launch method clears the text and
        // replaces the listener before showing.
        mResetPasswordDialog = new SingleInputDialog(this);
        mVerifyPasswordDialog = new SingleInputDialog(this);

        mIsSessionExpired = getIntent().getBooleanExtra(INTENT_EXTRA_IS_SESSION_EXPIRED, false);

    }

    public void launchNewPasswordDialog() {
        mPasswordDialog = new PasswordDialog(this, new PasswordDialog.PasswordDialogListener() {
            @Override
            public void onNewPassword(String newPassword, String retypePassword) {
                // Both entries must be non-empty and equal: "abc" and "abc" sends the request,
                // while "abc" and "abd", or "abc" and "", shows the mismatch toast.
                if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(retypePassword) && newPassword.equals(retypePassword)) {
                    // mResetPasswordKey is filled by the 719 success handler, which is the only
                    // place this dialog is opened from.
                    requestNewPassword(mMobileNumber, newPassword, mResetPasswordKey.getKey());
                } else {
                    Toast.makeText(LoginActivity.this, "Password does not match.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
        mPasswordDialog.show();
    }

    public void launchResetPasswordDialog() {
        mResetPasswordDialog.clearEditText();
        mResetPasswordDialog.setListener(new SingleInputDialog.SingleInputListener() {
            @Override
            public void onInputSuccess(String input) {

                // The raw input is validated first, then the formatted form is stored so the later
                // reset steps send the same number.
                if (!InputHelper.isMobileNumber(input)) {
                    Toast.makeText(LoginActivity.this, "Invalid mobile number.", Toast.LENGTH_SHORT).show();
                    return;
                }

                mMobileNumber = InputHelper.formatMobileNumber(input);

                requestResetPassword(mMobileNumber);
            }
        });
        mResetPasswordDialog.setTitle("Enter mobile number");
        mResetPasswordDialog.setPositiveText("Reset Password");
        mResetPasswordDialog.setNegativeText("Cancel");
        mResetPasswordDialog.show();
    }

    public void launchVerifyResetPasswordDialog() {
        mVerifyPasswordDialog.clearEditText();
        mVerifyPasswordDialog.setListener(new SingleInputDialog.SingleInputListener() {
            @Override
            public void onInputSuccess(String key) {

                if (TextUtils.isEmpty(key)) {
                    Toast.makeText(LoginActivity.this, "Invalid reset password key.", Toast.LENGTH_SHORT).show();
                    return;
                }

                requestVerifyResetPassword(mMobileNumber, key);
            }
        });
        mVerifyPasswordDialog.setTitle("Enter reset password key");
        mVerifyPasswordDialog.setPositiveText("OK");
        mVerifyPasswordDialog.setNegativeText("CANCEL");
        mVerifyPasswordDialog.show();
    }

    public void login(User user) {
        if (!user.isActive()) {
            // If the account is not yet verified, it will activate the account verification Activity
            launchVerificationActivity(user.getMobileNumber());
        } else {
            // Persist the logged-in user, whose session the reservation request needs, then fetch
            // the reservations
            ParkPreference.getInstance().setUser(user).save();
            requestGetReservation();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from sign-up or verification; any other code is handed to the active
        // Facebook session so it can finish its login.
        switch (requestCode) {
            case 1: // SIGN UP / VERIFICATION ACTIVITY RESULT
                if (resultCode == RESULT_OK) {
                    launchMainActivity();
                    finish();
                }
                break;
            default: // FACEBOOK ACTIVITY SESSION FOR CALLBACK
                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        ButterKnife.inject(this);
        initialize();
    }

    @Override
    public void onEvent(FailureMessageEvent event) {
        Timber.e("#onEvent #failure received event : %s", event);
        Log.d("LoginActivity", "failed event: " + event);
        hideProgressDialog();

        // For a failed login (704) with an unverified account, the mobile number is read back from
        // the "username" parameter of the original request.
        switch (event.what) {
            case 704:
                if (event.err instanceof NotVerifiedAccountException) {
                    launchVerificationActivity((String) event.req.params.get("username"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(SuccessMessageEvent event) {
        Timber.d("#onEvent #success received event : %s", event);
        Log.d("LoginActivity", "success event: " + event);
        hideProgressDialog();

        // Codes: 704 password login, 705 Facebook login, 708 reservations, 718 reset request, 719
        // key check, 720 new password.
        switch (event.what) {
            case 704:
            case 705:
                login((User) event.obj);
                break;
            case 708:
                // Only a login reached through an expired session starts MainActivity; in every
                // case the screen then finishes.
                if (mIsSessionExpired) {
                    launchMainActivity();
                }
                finish();
                break;
            case 718:
                // Each reset step closes its own dialog and opens the next one, so only one reset
                // dialog is on screen at a time.
                mResetPasswordDialog.dismiss();
                launchVerifyResetPasswordDialog();
                break;
            case 719:
                mVerifyPasswordDialog.dismiss();
                mResetPasswordKey = (ResetPasswordKey) event.obj;
                launchNewPasswordDialog();
                break;
            case 720:
                // mPasswordDialog is set by launchNewPasswordDialog, which always runs before a
                // 720 request can be sent.
                mPasswordDialog.dismiss();
                Toast.makeText(this, "Password changed.", Toast.LENGTH_SHORT).show();
                break;
            default:
                Timber.e("#onEvent: unknown request code: " + event.what);
                break;
        }
    }

    public void requestGetReservation() {
        // The reservation request carries no parameters; the saved user is stored before this is
        // sent.
        sendRequestToService(new RequestMessageEvent(708, null));
        showProgressDialog();
    }

    public void requestLogin(String username, String password) {
        // Both fields, already trimmed by the callers, must be non-empty, and the username must
        // pass the mobile-number check. It is formatted before it goes into the request.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && InputHelper.isMobileNumber(username)) {
            HashMap<String, String> params = ParkSDKRequestBodyCreator.createLoginRequest(InputHelper.formatMobileNumber(username),
                    password);
            sendRequestToService(new RequestMessageEvent(704, params));
            showProgressDialog();
        } else {
            // An empty field and a non-mobile username both show this same message, and nothing is
            // sent.
            Utils.toastMessage("Invalid Mobile Number or Password.");
        }
    }

    public void requestLoginFacebook(String facebookAccessToken) {
        // Unlike requestLogin, the token is not checked here; call only sends it once the session
        // is open.
        HashMap<String, String> params = ParkSDKRequestBodyCreator.createFacebookLoginRequest(facebookAccessToken);
        sendRequestToService(new RequestMessageEvent(705, params));
        showProgressDialog();
    }

    public void requestNewPassword(String mobileNumber, String newPassword, String resetPasswordKey) {
        sendRequestToService(new RequestMessageEvent(720,
                ParkSDKRequestBodyCreator.createNewPasswordRequest(mobileNumber, newPassword, resetPasswordKey)));
        showProgressDialog();
    }

    public void requestResetPassword(String mobileNumber) {
        sendRequestToService(new RequestMessageEvent(718,
                ParkSDKRequestBodyCreator.createForgotPasswordRequest(mobileNumber)));
        showProgressDialog();
    }

    public void requestVerifyResetPassword(String mobileNumber, String resetPasswordKey) {
        sendRequestToService(new RequestMessageEvent(719,
                ParkSDKRequestBodyCreator.createVerifyForgotPasswordRequest(mobileNumber, resetPasswordKey)));
        showProgressDialog();
    }
}
