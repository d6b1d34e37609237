/*
 * Screen that lists credit packages and buys them with PayPal through request codes sent with
 * sendRequestToService. The replies arrive as SuccessMessageEvent or FailureMessageEvent. onStart
 * asks for packages (710). A buy click opens the payment mode dialog, whose PayPal choice requests
 * a credit payment (712). That reply opens the PayPal payment screen, and onActivityResult stores
 * the PayPal payment id with the transaction code and asks the server to verify them (713). A
 * verified purchase clears the stored pair and fetches the profile (709) so the saved user holds
 * the new balance; an unverified pair is sent again when the screen next opens.
 */
package com.gartevex.parkph.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.gartevex.parkph.ParkPreference;
import com.gartevex.parkph.R;
import com.gartevex.parkph.adapter.PackageAdapter;
import com.gartevex.parkph.adapter.PackageAdapter.PackageViewHolder;
import com.gartevex.parkph.adapter.PackageAdapter.OnBuyButtonClickListener;
import com.gartevex.parkph.dialog.PaymentModeChooserDialog;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.helper.PayPalHelper;
import com.gartevex.parkph.sdk.ParkSDKRequestBodyCreator;
import com.gartevex.parkph.sdk.model.CreditPackage;
import com.gartevex.parkph.sdk.model.CreditPayment;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class PackagesActivity extends CustomActionBarActivity {

    RecyclerView mRecyclerViewCreditPackages;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set when a package is chosen and read when the payment reply comes back, so the PayPal
     * amount and name match the package picked.
     */
    private Optional<CreditPackage> mCreditPackage = Optional.absent();
    /**
     * Set from the 712 reply; onActivityResult ignores a PayPal confirmation unless this is
     * present, since the transaction code comes from it.
     */
    private Optional<CreditPayment> mCreditPayment = Optional.absent();
    private PackageAdapter mAdapter;
    /**
     * Counts verification retries after failures; reset to 0 in initialize and after a successful
     * verification.
     */
    private int mNumberOfPaypalVerificationRetry;

    public void initialize() {
        getActionBarViewHolder().hideRightButton();
        getActionBarViewHolder().getTitle().setText(getString(R.string.title_dialog_packages));
        getActionBarViewHolder().getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Not cancelable, so the user waits on each request; every event handler hides it again.
        getProgressDialog().setMessage("Loading...");
        getProgressDialog().setCancelable(false);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewCreditPackages.setHasFixedSize(true);
        mRecyclerViewCreditPackages.setLayoutManager(mLayoutManager);
        mAdapter = new PackageAdapter(new ArrayList<CreditPackage>(), new OnBuyButtonClickListener
                () {
            @Override
            public void click(CreditPackage creditPackage, PackageViewHolder
                    packageViewHolder) {
                launchPaymentModeChooserDialog(creditPackage);

            }
        });
        mRecyclerViewCreditPackages.setAdapter(mAdapter);

        // verify a stored PayPal payment that is not yet verified
        mNumberOfPaypalVerificationRetry = 0;
        // A non-empty payment id means a PayPal payment was confirmed but its 713 verification
        // never succeeded, so it is sent again with the stored transaction code.
        String paypalPaymentId = ParkPreference.getInstance().getPaypalPaymentId();
        String creditPaymentTransactionCode = ParkPreference.getInstance()
                .getCreditPaymentTransactionCode();
        if (!TextUtils.isEmpty(paypalPaymentId)) {
            requestVerifyPurchaseCredits(creditPaymentTransactionCode, paypalPaymentId);
        }

    }

    public void launchPayPalPaymentActivity(CreditPayment creditPayment) {
        // Does nothing if no package was chosen; the chosen package's cost and name build the
        // PayPal sale.
        if (mCreditPackage.isPresent()) {
            mCreditPayment = Optional.of(creditPayment);
            PayPalPayment intent = PayPalHelper.createPayPalPaymentSaleIntent(mCreditPackage.get()
                            .getCost(),
                    mCreditPackage.get().getName());
            PayPalHelper.launchPayPalPaymentActivity(this, intent);
        }
    }

    public void launchPaymentModeChooserDialog(final CreditPackage creditPackage) {
        PaymentModeChooserDialog paymentModeChooserDialog = new PaymentModeChooserDialog(this,
                creditPackage, new PaymentModeChooserDialog.PaymentModeChooserDialogListener() {

            @Override
            public void onPayPalClick() {
                requestPurchaseCredits(creditPackage);
            }
        });
        paymentModeChooserDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancel and invalid-extras results are checked before the request code, so for any
        // request they are only logged.
        if (resultCode == Activity.RESULT_CANCELED) {
            Timber.d("#onActivityResult request cancelled");
        }
        else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            Timber.e("#onactivityResult an invalid payment or PayPalConfiguration was submitted.");
        }
        else if (requestCode == 1) { // PayPal payment request
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm = data
                        .getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                // Without a confirmation or a stored credit payment, nothing is saved or verified.
                if (confirm != null && mCreditPayment.isPresent()) {
                    String paypalPaymentId = confirm.getProofOfPayment().getPaymentId();
                    // save paypal payment id with the transaction code so that
                    // the verification can be repeated later
                    ParkPreference.getInstance().setPaypalPaymentId(paypalPaymentId).save();
                    ParkPreference.getInstance().setCreditPaymentTransactionCode(mCreditPayment.get()
                            .getTransactionCode()).save();
                    requestVerifyPurchaseCredits(mCreditPayment.get().getTransactionCode(), paypalPaymentId);

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);
        ButterKnife.inject(this);
        initialize();
        // Start service and provide it our merchant details.
        startPayPalService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPayPalService();
    }

    @Override
    public void onEvent(FailureMessageEvent event) {
        Timber.e("#onEvent #failure received event : %s", event);
        hideProgressDialog();
        switch (event.what) {
            case 713: // verify purchase credits
                // retry the verification up to 3 times
                if (mNumberOfPaypalVerificationRetry < 3) {
                    requestVerifyPurchaseCredits(ParkPreference.getInstance()
                            .getCreditPaymentTransactionCode(), ParkPreference.getInstance().getPaypalPaymentId());
                    mNumberOfPaypalVerificationRetry++;
                }
                break;
            default:
                Timber.e("#onEvent #success unknown request code: " + event.what);
                break;
        }

    }

    @Override
    public void onEvent(SuccessMessageEvent event) {
        Timber.d("#onEvent #success received event : %s", event);
        hideProgressDialog();
        switch (event.what) {
            case 710: // credit packages
                setCreditPackages((ArrayList<CreditPackage>) event.obj);
                break;
            case 712: // purchase credits
                launchPayPalPaymentActivity((CreditPayment) event.obj);
                break;
            case 713: // verify purchase credits
                // The payment is settled, so the stored pair is cleared to stop further retries
                // and the startup re-check, then the profile is requested to refresh the credit
                // count.
                mNumberOfPaypalVerificationRetry = 0;
                ParkPreference.getInstance().setPaypalPaymentId("").save();
                ParkPreference.getInstance().setCreditPaymentTransactionCode("").save();
                sendRequestToService(new RequestMessageEvent(709, null));
                break;
            case 709: // sync profile
                User newUserProfile = (User) event.obj;
                Timber.d("#onEvent saving new profile: " + newUserProfile);
                // The saved user is what the menu screen reads on resume, so the new balance
                // appears there.
                ParkPreference.getInstance().setUser(newUserProfile).save();
                Utils.toastMessage(getString(R.string.remaining_credits_are_updated_));
                break;
            default:
                Timber.e("#onEvent #success unknown request code: " + event.what);
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so returning from PayPal or another screen fetches the package list
        // again.
        sendRequestToService(new RequestMessageEvent(710, null));
    }

    public void requestPurchaseCredits(CreditPackage creditPackage) {
        // Stored before the request because launchPayPalPaymentActivity reads cost and name from
        // it when the 712 reply arrives.
        mCreditPackage = Optional.of(creditPackage);
        HashMap<String, String> body = ParkSDKRequestBodyCreator.createPurchaseCreditsRequest(mCreditPackage.get()
                .getId());
        sendRequestToService(new RequestMessageEvent(712, body));
        showProgressDialog();
    }

    public void requestVerifyPurchaseCredits(String transactionCode, String paypalPaymentId) {
        HashMap<String, String> body = ParkSDKRequestBodyCreator.createVerifyCreditsRequest
                (transactionCode, paypalPaymentId);

        sendRequestToService(new RequestMessageEvent(713, body));
        showProgressDialog();
    }

    public void setCreditPackages(List<CreditPackage> creditPackages) {
        // An empty list shows a toast but is still passed to the adapter, so the list ends up
        // empty rather than keeping older entries.
        if (creditPackages.size() == 0) {
            Utils.toastMessage(getString(R.string.no_packages_are_available));
        }
        mAdapter.setCreditPackageList(creditPackages);
        mAdapter.notifyDataSetChanged();
    }

    public void startPayPalService() {
        // Start service and provide it our merchant details.
        Intent intent = new Intent(getActivityIntent(PayPalService.class));
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, PayPalHelper.getPayPalConfiguration());
        startService(intent);
    }

    public void stopPayPalService() {
        stopService(getActivityIntent(PayPalService.class));
    }
}
