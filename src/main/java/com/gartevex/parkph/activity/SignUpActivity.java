/*
 * Collects a new consumer's name, mobile number and password, checks them locally and sends a
 * register request to the service layer. A click on the register button reads the fields through
 * getUserFromFields. It checks the password match first, then the required fields, then the mobile
 * number format, and shows a toast at the first failure. A valid form goes out as request 717 with
 * the progress dialog shown, and the matching success or failure event hides the dialog. Success
 * opens verification and failure shows an error dialog. A successful verification result closes
 * this screen with RESULT_OK for its caller.
 */
package com.gartevex.parkph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;
import com.gartevex.parkph.dialog.SignUpErrorDialog;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.helper.InputHelper;
import com.gartevex.parkph.sdk.ParkSDKRequestBodyCreator;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.Utils;

import java.util.HashMap;

import timber.log.Timber;

public class SignUpActivity extends CustomActionBarActivity {

  // Views are bound by SignUpActivity$$ViewInjector.
  EditText mFirstNameEditText;
  EditText mLastNameEditText;
  EditText mMobileNumberEditText;
  EditText mPasswordEditText;
  EditText mConfirmPasswordEditText;
  Button mButtonRegister;

  private void launchVerificationActivity(String mobileNumber) {
    // Request code 1 is the verification screen, checked in onActivityResult.
    startActivityForResult(
        getActivityIntent(VerificationActivity.class).putExtra(VerificationActivity.EXTRAS_MOBILE_NUMBER, mobileNumber),
        1);
  }

  /**
   * Shows the progress dialog before sending, and both onEvent handlers hide it again when the
   * reply arrives.
   */
  final void requestRegisterConsumer(User user, String password) {
    showProgressDialog();
    HashMap<String, String> requestData =
        ParkSDKRequestBodyCreator.createRegisterConsumerRequest(user, password);
    // 717 is the register consumer request code.
    sendRequestToService(new RequestMessageEvent(717, requestData));
  }

  /**
   * All three values are trimmed, so a field holding only spaces counts as empty in the
   * required-field checks.
   */
  public User getUserFromFields() {
    User user = new User();
    String firstName = mFirstNameEditText.getText().toString().trim();
    String lastName = mLastNameEditText.getText().toString().trim();
    String mobileNumber = mMobileNumberEditText.getText().toString().trim();
    user.setFirstName(firstName);
    user.setLastName(lastName);
    user.setMobileNumber(mobileNumber);
    return user;
  }

  public void initialize() {
    getActionBarViewHolder().hideRightButton();
    getActionBarViewHolder().getTitle().setText(getString(R.string.title_sign_up));
    getActionBarViewHolder().getLeftButton().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    // The dialog cannot be dismissed by the back button or an outside tap, so the user cannot
    // resubmit until a reply event hides it.
    getProgressDialog().setCancelable(false);
    getProgressDialog().setIndeterminate(true);
    getProgressDialog().setMessage(getString(R.string.please_wait));
    getProgressDialog().setCanceledOnTouchOutside(false);
    mButtonRegister.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        User user = getUserFromFields();
        String password = mPasswordEditText.getText().toString().trim();
        String confirmedPassword = mConfirmPasswordEditText.getText().toString().trim();
        // The match is checked first, so two empty passwords pass here and are caught by the
        // required-field check.
        if (!validatePassword(password, confirmedPassword)) {
          Utils.toastMessage(getString(R.string.passwords_do_not_match));
        } else {
          boolean requiredFieldsValid = validateRequiredFields(user, password);
          if (!requiredFieldsValid) {
            // Picks one message: the all-fields message only when all four values are empty,
            // otherwise the first empty field in form order. Example: with the first name filled
            // and the last name and mobile empty, the last-name message shows.
            if (TextUtils.isEmpty(user.getFirstName()) && TextUtils.isEmpty(user.getLastName())
                && TextUtils.isEmpty(user.getMobileNumber()) && TextUtils.isEmpty(password)) {
              Utils.toastMessage(getString(R.string.all_fields_are_required));
            } else if (TextUtils.isEmpty(user.getFirstName())) {
              Utils.toastMessage(getString(R.string.first_name_is_required));
            } else if (TextUtils.isEmpty(user.getLastName())) {
              Utils.toastMessage(getString(R.string.last_name_is_required));
            } else if (TextUtils.isEmpty(user.getMobileNumber())) {
              Utils.toastMessage(getString(R.string.mobile_number_is_required));
            } else if (TextUtils.isEmpty(password)) {
              Utils.toastMessage(getString(R.string.password_is_required));
            } else {
              Utils.toastMessage(getString(R.string.please_fill_in_the_required_fields));
            }
          } else {
            boolean validMobileNumber = InputHelper.isMobileNumber(user.getMobileNumber());
            if (!validMobileNumber) {
              Utils.toastMessage(getString(R.string.invalid_mobile_number));
            } else {
              // The number is normalized by InputHelper only after it passes isMobileNumber, and
              // the request carries that normalized form.
              user.setMobileNumber(InputHelper.formatMobileNumber(user.getMobileNumber()));
              requestRegisterConsumer(user, password);
            }
          }
        }
      }
    });
  }

  public boolean validatePassword(String password, String confirmedPassword) {
    // Makes an exact, case-sensitive comparison of the trimmed values.
    return password.equals(confirmedPassword);
  }

  public boolean validateRequiredFields(User user, String password) {
    return !TextUtils.isEmpty(user.getFirstName()) && !TextUtils.isEmpty(user.getLastName())
        && !TextUtils.isEmpty(user.getMobileNumber()) && !TextUtils.isEmpty(password);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful verification closes sign-up; a cancel or failure leaves this form open for
    // another try.
    if ((requestCode == 1) && (resultCode == RESULT_OK)) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sign_up_layout);
    ButterKnife.inject(this);
    initialize();
  }

  @Override public void onEvent(FailureMessageEvent event) {
    Timber.e("#onEvent #failure received event : %s", event);
    hideProgressDialog();
    switch (event.what) {
      case 717:
        // Shows the message from event.err in a dialog; other request codes are only logged.
        new SignUpErrorDialog(this, event.err.getMessage()).show();
        break;
      default:
        Timber.e("#onEvent #success unknown request code: " + event.what);
        break;
    }
  }

  @Override public void onEvent(SuccessMessageEvent event) {
    Timber.d("#onEvent #success received event : %s", event);
    hideProgressDialog();
    switch (event.what) {
      case 717:
        User resultUser = (User) event.obj;
        // The verification screen gets the mobile number from the user the service returned, not
        // from the form field.
        launchVerificationActivity(resultUser.getMobileNumber());
        Utils.toastMessage(getString(R.string.verification_code_sent));
        break;
      default:
        Timber.e("#onEvent #success unknown request code: " + event.what);
        break;
    }
  }
}
