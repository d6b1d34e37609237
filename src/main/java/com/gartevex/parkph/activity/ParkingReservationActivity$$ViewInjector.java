/*
 * Binds the parking reservation screen's widgets to the activity's fields, and clears those fields
 * again. Each field is looked up by its layout id in the given source and cast to its declared
 * type. inject has to run after the layout is set, which is why onCreate calls ButterKnife.inject
 * right after setContentView. reset drops the references again.
 */
package com.gartevex.parkph.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.gartevex.parkph.R;

public class ParkingReservationActivity$$ViewInjector {
    /**
     * Each lookup passes a text naming the field, so a view missing from the layout is reported by
     * its binding. A layout element of a different type fails at the cast.
     */
    public static void inject(Finder finder, ParkingReservationActivity target, Object source) {
        target.mParkingNameTextView = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mParkingNameTextView'");
        target.mParkingAddressTextView = (TextView) finder.findRequiredView(source, R.id.tv_parking_address, "field 'mParkingAddressTextView'");
        target.mParkingRateTextView = (TextView) finder.findRequiredView(source, R.id.tv_parking_rate, "field 'mParkingRateTextView'");
        target.mUserNameTextView = (TextView) finder.findRequiredView(source, R.id.tv_user_name, "field 'mUserNameTextView'");
        target.mPlateNumberTextView = (TextView) finder.findRequiredView(source, R.id.tv_plate_number, "field 'mPlateNumberTextView'");
        target.mReservationFeeTextView = (TextView) finder.findRequiredView(source, R.id.tv_reservation_fee_value, "field 'mReservationFeeTextView'");
        target.mReservationDurationTextView = (TextView) finder.findRequiredView(source, R.id.tv_reservation_duration_value, "field 'mReservationDurationTextView'");
        target.mRemainingCredits = (TextView) finder.findRequiredView(source, R.id.tv_remaining_credits, "field 'mRemainingCredits'");
        // The confirm button is kept as a plain View, so no cast is made and any kind of view with
        // this id works.
        target.mConfirmReserveButton = finder.findRequiredView(source, R.id.btn_confirm_reservation, "field 'mConfirmReserveButton'");
        target.mImageViewLeftArrow = (ImageView) finder.findRequiredView(source, R.id.iv_left_arrow, "field 'mImageViewLeftArrow'");
        target.mImageViewRightArrow = (ImageView) finder.findRequiredView(source, R.id.iv_right_arrow, "field 'mImageViewRightArrow'");
        target.mImageViewAddCar = (ImageView) finder.findRequiredView(source, R.id.iv_add, "field 'mImageViewAddCar'");
    }

    /**
     * Nulls exactly the twelve fields that inject assigns. A field added to inject must be added
     * here too, or it keeps its view after reset.
     */
    public static void reset(ParkingReservationActivity target) {
        target.mParkingNameTextView = null;
        target.mParkingAddressTextView = null;
        target.mParkingRateTextView = null;
        target.mUserNameTextView = null;
        target.mPlateNumberTextView = null;
        target.mReservationFeeTextView = null;
        target.mReservationDurationTextView = null;
        target.mRemainingCredits = null;
        target.mConfirmReserveButton = null;
        target.mImageViewLeftArrow = null;
        target.mImageViewRightArrow = null;
        target.mImageViewAddCar = null;
    }
}
