/*
 * Copies the credit-package icon and description views of a PaymentModeChooserDialog out of a
 * source by id; findRequiredView fails when either is missing. reset sets both back to null, after
 * which the dialog's fields need inject again before use.
 */
package com.gartevex.parkph.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class PaymentModeChooserDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, PaymentModeChooserDialog target, Object source) {
        target.mImageViewCreditImage = (ImageView) finder.findRequiredView(source, R.id.image_view_credit, "field 'mImageViewCreditImage'");
        target.mTextViewDescription = (TextView) finder.findRequiredView(source, R.id.text_view_description, "field 'mTextViewDescription'");
    }

    public static void reset(PaymentModeChooserDialog target) {
        target.mImageViewCreditImage = null;
        target.mTextViewDescription = null;
    }
}
