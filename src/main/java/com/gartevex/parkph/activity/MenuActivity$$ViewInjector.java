/*
 * Binds the menu screen's views into a MenuActivity and releases them again. inject looks up each
 * layout id in the given source and stores the view in the matching field of the target. reset
 * sets every one of those fields back to null. The activity calls ButterKnife.inject right after
 * setContentView, so the lookups run against the inflated menu layout.
 */
package com.gartevex.parkph.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class MenuActivity$$ViewInjector
{
  /**
   * Each lookup is required, so a missing id makes findRequiredView fail, and the quoted field
   * name appears in its error. Views that only get listeners stay plain View; the rest are cast to
   * their widget types.
   */
  public static void inject(ButterKnife.Finder finder, final com.gartevex.parkph.activity.MenuActivity target, Object source)
  {
    target.mComingSoonText = finder.findRequiredView(source, R.id.menu_view_coming_soon_text, "field 'mComingSoonText'");
    target.mTransactionHistoryButton = finder.findRequiredView(source, R.id.menu_view_transaction_history_container, "field 'mTransactionHistoryButton'");
    target.mPackagesButton = finder.findRequiredView(source, R.id.menu_view_packages_container, "field 'mPackagesButton'");
    target.mNotificationsButton = finder.findRequiredView(source, R.id.menu_view_notifications_container, "field 'mNotificationsButton'");
    target.mLinearLayoutProfile = (LinearLayout) finder.findRequiredView(source, R.id.menu_linear_layout_profile, "field 'mLinearLayoutProfile'");
    target.mImageViewCar = (ImageView) finder.findRequiredView(source, R.id.menu_layout_image_view_car, "field 'mImageViewCar'");
    target.mNameTextView = (TextView) finder.findRequiredView(source, R.id.menu_view_name, "field 'mNameTextView'");
    target.mRemainingCreditsTextView = (TextView) finder.findRequiredView(source, R.id.menu_view_remaining_credits, "field 'mRemainingCreditsTextView'");
    target.mLogoutTextView = (TextView) finder.findRequiredView(source, R.id.menu_view_logout_text, "field 'mLogoutTextView'");
  }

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
