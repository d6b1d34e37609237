package com.gartevex.parkph.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the menu views by resource id. The description strings only name the field in the error
 * raised when a view is missing.
 */
public class MenuActivity$$ViewInjector
{
  /**
   * Each id must match a view in activity_menu; a wrong id makes injection fail before initialize
   * runs.
   */
  public static void inject(ButterKnife.Finder finder, final com.gartevex.parkph.activity.MenuActivity target, Object source)
  {
    target.mComingSoonText = finder.findRequiredView(source, 2131493061, "field 'mComingSoonText'");
    target.mTransactionHistoryButton = finder.findRequiredView(source, 2131493059, "field 'mTransactionHistoryButton'");
    target.mPackagesButton = finder.findRequiredView(source, 2131493057, "field 'mPackagesButton'");
    target.mNotificationsButton = finder.findRequiredView(source, 2131493058, "field 'mNotificationsButton'");
    target.mLinearLayoutProfile = (LinearLayout) finder.findRequiredView(source, 2131493053, "field 'mLinearLayoutProfile'");
    target.mImageViewCar = (ImageView) finder.findRequiredView(source, 2131493054, "field 'mImageViewCar'");
    target.mNameTextView = (TextView) finder.findRequiredView(source, 2131493055, "field 'mNameTextView'");
    target.mRemainingCreditsTextView = (TextView) finder.findRequiredView(source, 2131493056, "field 'mRemainingCreditsTextView'");
    target.mLogoutTextView = (TextView) finder.findRequiredView(source, 2131493062, "field 'mLogoutTextView'");
  }

  /**
   * Clears all injected views so the activity no longer holds references to them after unbinding.
   */
  public static void reset(com.gartevex.parkph.activity.MenuActivity target)
  {
    target.mComingSoonText = null;
    target.mTransactionHistoryButton = null;
    target.mPackagesButton = null;
    target.mNotificationsButton = null;
    target.mLinearLayoutProfile = null;
    target.mImageViewCar = null;
    target.mNameTextView = null;
    target.mRemainingCreditsTextView = null;
    target.mLogoutTextView = null;
  }
}
