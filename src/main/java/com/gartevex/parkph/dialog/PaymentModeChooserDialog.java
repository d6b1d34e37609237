/*
 * Shows one credit package, with its icon, name and price, and lets the user pay for it through
 * PayPal. The constructor stores the package and listener, then binds the custom view and fills in
 * the icon and description; build titles the dialog with the package name. The only button,
 * PAYPAL, closes the dialog before telling the listener. Because the dialog is not cancelable,
 * there is no other way out.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.R;
import com.gartevex.parkph.sdk.model.CreditPackage;
import com.gartevex.parkph.utils.ImageUtils;
import com.gartevex.parkph.view.CropCircleTransformation;

public class PaymentModeChooserDialog extends BaseMaterialDialog {

    /**
     * The first %s takes the credit value and the second the cost, already formatted to two
     * decimals. For example, a value of 100 and a cost of 50.5 give "Get 100 credits for only P
     * 50.50.".
     */
    private static final String FORMAT_CREDIT_PACKAGE_DESCRIPTION = "Get %s credits for only P %s.";

    ImageView mImageViewCreditImage;

    TextView mTextViewDescription;

    private CreditPackage mCreditPackage;

    PaymentModeChooserDialogListener mPaymentModeChooserDialogListener;

    public PaymentModeChooserDialog(Activity activity, CreditPackage creditPackage, PaymentModeChooserDialogListener listener) {
        super(activity);
        mCreditPackage = creditPackage;
        mPaymentModeChooserDialogListener = listener;

        initialize();
    }

    private void initialize() {
        ButterKnife.inject(this, getMaterialDialog().getCustomView());

        // The icon is loaded from the package's large icon path and cropped to a circle.
        ImageUtils.loadImage(mImageViewCreditImage, mCreditPackage.getLargeIconPath(), new CropCircleTransformation());

        // String.format here uses the default locale, so the decimal separator in the price
        // follows the device's locale settings.
        mTextViewDescription.setText(String.format(
                FORMAT_CREDIT_PACKAGE_DESCRIPTION,
                mCreditPackage.getCreditValue(),
                String.format("%.2f", mCreditPackage.getCost()))
        );
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {
        return builder
                .customView(R.layout.dialog_payment_mode_chooser, true)
                .titleGravity(GravityEnum.CENTER)
                .title(mCreditPackage.getName())
                .positiveText("PAYPAL")
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        mPaymentModeChooserDialogListener.onPayPalClick();
                    }
                })
                .build();
    }

    public interface PaymentModeChooserDialogListener {
        void onPayPalClick();
    }
}
