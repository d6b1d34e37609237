/*
 * Screen where the user types the SMS code sent to a mobile number taken from the starting intent.
 * Clicks become numbered RequestMessageEvents sent to a service, and the replies come back through
 * onEvent with the same number in what. A correct code runs as a chain: 715 activates the account,
 * its reply saves the returned User and sends 708, and the 708 reply toasts, sets RESULT_OK and
 * closes the screen. 716 asks for the code again. A progress dialog is shown while a request is
 * pending, and every reply hides it.
 */
package com.gartevex.parkph.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.ParkPreference;
import com.gartevex.parkph.R;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.sdk.ParkSDKRequestBodyCreator;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.Utils;

import java.util.HashMap;

import timber.log.Timber;

public class VerificationActivity extends CustomActionBarActivity
{
    /**
     * Intent extra key under which the starter passes the mobile number.
     */
    public static final String EXTRAS_MOBILE_NUMBER = "extas_mobile_number";
    /**
     * Used both in the request bodies and in the on-screen text, so it must be set before
     * initialize and updateScreen run.
     */
    private String mMobileNumber;

    TextView mInfoTextView;

    EditText mVerificationEditText;

    Button mSubmitButton;

    View mResendButton;

    /**
     * The number is inserted after a literal plus sign, so it is expected without one; for example
     * "12345" shows as "(+12345)".
     */
    public static final String FORMAT_INFO_STRING = "Please enter the verification code we sent to (+%s) via SMS.";

    /******************************************
     * Overridden Methods
     ******************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        // Must follow setContentView, because the injector looks the views up in the layout that
        // was just set.
        ButterKnife.inject(this);

        // Obtain mobile number from intent
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            mMobileNumber = extras.getString(EXTRAS_MOBILE_NUMBER);
        }
        else
        {
            Timber.d("#onCreate missing mobile number from intent.");
            // finish() only marks the activity for closing, so execution goes on into initialize()
            // with mMobileNumber still null.
            finish();
        }

        initialize();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so the info text is rebuilt from mMobileNumber each time the
        // screen comes back.
        updateScreen();
    }

    @Override
    public void onEvent(SuccessMessageEvent successEvent)
    {
        Timber.d("#onEvent #success received event : %s", successEvent);
        // The dialog is hidden before the switch; case 715 then shows it again through
        // requestGetReservation, so it stays up until the 708 reply arrives.
        hideProgressDialog();

        // The codes match those set in the request methods below: 715 from requestActivateAccount,
        // 716 from requestResendVerification and 708 from requestGetReservation.
        switch(successEvent.what)
        {
            case 708:
            {
                Utils.toastMessage("Account activated.");
                setResult(RESULT_OK);
                finish();

                break;
            }

            case 715:
            {
                User user = (User) successEvent.obj;
                // The user is saved before 708 is sent, so the next request already finds it in
                // ParkPreference.
                ParkPreference.getInstance().setUser(user).save();
                requestGetReservation();

                break;
            }

            case 716:
            {
                Utils.toastMessage(String.format("Verification Code was sent to %s.", mMobileNumber));
                break;
            }

            default:
                Timber.e("#onEvent: unknown request code: " + successEvent.what);
                break;
        }
    }

    @Override
    public void onEvent(FailureMessageEvent failureEvent)
    {
        Timber.e("#onEvent #failure received event : %s", failureEvent);
        // A failure only hides the dialog and logs the event, so the user sees no message and can
        // submit again.
        hideProgressDialog();
    }

    /******************************************
     * Public Methods
     ******************************************/

    public void initialize()
    {
        getActionBarViewHolder().hideRightButton();
        getActionBarViewHolder().getTitle().setText("Verification");
        getActionBarViewHolder().getLeftButton().setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // The dialog cannot be dismissed by back or by an outside touch, so only a reply to
        // onEvent takes it down.
        getProgressDialog().setCancelable(false);
        getProgressDialog().setIndeterminate(true);
        getProgressDialog().setCanceledOnTouchOutside(false);
        getProgressDialog().setMessage("Loading...");

        mSubmitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Surrounding spaces are trimmed. An empty entry is still sent as the pin code.
                String verification = mVerificationEditText.getText().toString().trim();
                requestActivateAccount(verification);
            }
        });

        mResendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                requestResendVerification();
            }
        });
    }

    public void updateScreen()
    {
        mInfoTextView.setText(String.format(FORMAT_INFO_STRING, mMobileNumber));
    }

    public void requestGetReservation()
    {
        // This request carries no body, only the code 708.
        RequestMessageEvent event = new RequestMessageEvent(708, null);
        sendRequestToService(event);

        showProgressDialog();
    }

    public void requestActivateAccount(String pinCode)
    {
        showProgressDialog();

        // The body pairs the typed pin with the mobile number from the intent.
        HashMap<String, String> requestBody = ParkSDKRequestBodyCreator.createActivateAccountRequest(pinCode, mMobileNumber);
        RequestMessageEvent event = new RequestMessageEvent(715, requestBody);
        sendRequestToService(event);

        showProgressDialog();
    }

    public void requestResendVerification()
    {
        showProgressDialog();

        HashMap<String, String> requestBody = ParkSDKRequestBodyCreator.createResendVerificationRequest(mMobileNumber);
        RequestMessageEvent event = new RequestMessageEvent(716, requestBody);
        // The dialog shown at the start is hidden again by the 716 reply or by a failure.
        sendRequestToService(event);
    }
}
