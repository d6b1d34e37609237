/*
 * Binds the verification screen's four widgets into VerificationActivity's package-private fields
 * by resource id, and clears them again. inject has to run after the layout is set and before the
 * activity reads any of those fields; reset sets every field back to null.
 */
package com.gartevex.parkph.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class VerificationActivity$$ViewInjector
{
    /**
     * Each lookup passes a field description that ButterKnife puts into the error it raises when
     * the id is missing from the source.
     */
    public static void inject(ButterKnife.Finder finder, VerificationActivity target, Object source)
    {
        target.mInfoTextView = (TextView) finder.findRequiredView(source, R.id.verification_activity_info_text_view, "field 'mInfoTextView'");
        target.mVerificationEditText = (EditText) finder
                .findRequiredView(source, R.id.verification_activity_verification_edit_text, "field 'mVerificationEditText'");
        target.mSubmitButton = (Button) finder.findRequiredView(source, R.id.verification_activity_submit_button, "field 'mSubmitButton'");
        // The resend control is stored as a plain View, so no cast is applied and any view type
        // with this id fits.
        target.mResendButton = finder.findRequiredView(source, R.id.verification_activity_resend_button, "field 'mResendButton'");
    }

    /**
     * Sets each bound field back to null so the activity no longer holds its views.
     */
    public static void reset(VerificationActivity target)
    {
        target.mInfoTextView = null;
        target.mVerificationEditText = null;
        target.mSubmitButton = null;
        target.mResendButton = null;
    }
}
