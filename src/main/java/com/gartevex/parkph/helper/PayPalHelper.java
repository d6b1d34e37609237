/*
 * Holds one PayPal SDK configuration, built once at class load, and creates sale payments in PHP.
 * It starts the SDK's PaymentActivity for a result with request code 1, which the caller's
 * onActivityResult has to match.
 */
package com.gartevex.parkph.helper;

import android.app.Activity;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

public class PayPalHelper {

    private static final PayPalConfiguration PAYPAL_CONFIGURATION;

    static {
        PayPalConfiguration configuration = new PayPalConfiguration();
        // live is the production environment, so payments move real money; with card entry turned
        // off, only PayPal account payment is offered.
        configuration.environment("live");
        configuration.clientId("YOUR_PAYPAL_CLIENT_ID");
        configuration.acceptCreditCards(false);
        PAYPAL_CONFIGURATION = configuration;
    }

    public static PayPalPayment createPayPalPaymentSaleIntent(double valueToBePaid, String personName) {
        // personName is passed as the payment's short description; the sale intent completes the
        // payment at once rather than only authorizing it.
        return new PayPalPayment(new BigDecimal(valueToBePaid), "PHP", personName, PayPalPayment.PAYMENT_INTENT_SALE);
    }

    public static PayPalConfiguration getPayPalConfiguration() {
        return PAYPAL_CONFIGURATION;
    }

    public static void launchPayPalPaymentActivity(Activity activity, PayPalPayment payment) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        activity.startActivityForResult(intent, 1);
    }

}
