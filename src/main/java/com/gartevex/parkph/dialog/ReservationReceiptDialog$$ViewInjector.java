package com.gartevex.parkph.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Binds ReservationReceiptDialog's view fields by resource id; each string names the field for
 * lookup failure messages.
 */
public class ReservationReceiptDialog$$ViewInjector {
  public static void inject(Finder finder, final ReservationReceiptDialog target, Object source) {
    // Fields are assigned straight onto the target, so they must stay non-private.
    View view;
    view = finder.findRequiredView(source, 2131493095, "field 'mQRCodeImageView'");
    target.mQRCodeImageView = (ImageView)view;
    view = finder.findRequiredView(source, 2131493096, "field 'mQRCodeTextView'");
    target.mQRCodeTextView = (TextView)view;
    view = finder.findRequiredView(source, 2131493097, "field 'mParkingAreaNameTextView'");
    target.mParkingAreaNameTextView = (TextView)view;
    view = finder.findRequiredView(source, 2131493098, "field 'mUserNameTextView'");
    target.mUserNameTextView = (TextView)view;
    view = finder.findRequiredView(source, 2131493099, "field 'mPlateNumberTextView'");
    target.mPlateNumberTextView = (TextView)view;
    view = finder.findRequiredView(source, 2131493100, "field 'mExpireTimeLabelTextView'");
    target.mExpireTimeLabelTextView = (TextView)view;
    view = finder.findRequiredView(source, 2131493101, "field 'mExpireTimeTextView'");
    target.mExpireTimeTextView = (TextView)view;
  }

  /**
   * Nulls every bound view so the dialog keeps no references to its layout after unbinding.
   */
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
