/*
 * Copies the receipt layout's views into ReservationReceiptDialog's package-visible fields, and
 * clears them again. inject looks up each view by id in source through the ButterKnife Finder and
 * casts it to the field's type. reset sets the same seven fields back to null.
 */
package com.gartevex.parkph.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.gartevex.parkph.R;

public class ReservationReceiptDialog$$ViewInjector {
  /**
   * Every lookup is required. When an id is absent from source, findRequiredView fails with the
   * quoted field name in its message. Lookups run in order, so fields before the missing id are
   * already set when it fails.
   */
  public static void inject(Finder finder, final ReservationReceiptDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receipt_dialog_qr_image, "field 'mQRCodeImageView'");
    target.mQRCodeImageView = (ImageView)view;
    view = finder.findRequiredView(source, R.id.receipt_dialog_qr_code, "field 'mQRCodeTextView'");
    target.mQRCodeTextView = (TextView)view;
    view = finder.findRequiredView(source, R.id.receipt_dialog_parking_area_name, "field 'mParkingAreaNameTextView'");
    target.mParkingAreaNameTextView = (TextView)view;
    view = finder.findRequiredView(source, R.id.receipt_dialog_user_name, "field 'mUserNameTextView'");
    target.mUserNameTextView = (TextView)view;
    view = finder.findRequiredView(source, R.id.receipt_dialog_plate_number, "field 'mPlateNumberTextView'");
    target.mPlateNumberTextView = (TextView)view;
    view = finder.findRequiredView(source, R.id.receipt_dialog_expire_time_label, "field 'mExpireTimeLabelTextView'");
    target.mExpireTimeLabelTextView = (TextView)view;
    view = finder.findRequiredView(source, R.id.receipt_dialog_expire_time, "field 'mExpireTimeTextView'");
    target.mExpireTimeTextView = (TextView)view;
  }

  public static void reset(ReservationReceiptDialog target) {
    target.mQRCodeImageView = null;
    target.mQRCodeTextView = null;
    target.mParkingAreaNameTextView = null;
    target.mUserNameTextView = null;
    target.mPlateNumberTextView = null;
    target.mExpireTimeLabelTextView = null;
    target.mExpireTimeTextView = null;
  }
}
