/*
 * Binds the views of MainFragment's layout to the fragment's view fields and later clears those
 * fields again. ButterKnife.inject(this, view) in MainFragment.onCreateView reaches inject, which
 * looks up each view by its resource id in the inflated view and assigns it. reset sets every one
 * of those 22 fields back to null so the fragment no longer holds the views. The fields are
 * package-private in MainFragment so that this class, in the same package, can assign them
 * directly.
 */
package com.gartevex.parkph.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

/**
 * ButterKnife finds this class by appending "$$ViewInjector" to the target class name, so the
 * class name has to match MainFragment exactly.
 */
public class MainFragment$$ViewInjector {
    /**
     * Each lookup searches source, the root view passed to ButterKnife.inject, for one id and
     * stores the result on target before any of target's own code reads the fields.
     */
    public static void inject(ButterKnife.Finder finder, final MainFragment target, Object source) {
        // findRequiredView fails rather than returning null when the id is missing from the
        // layout, and the quoted text names the field in that failure; the cast must match the
        // widget type declared in the layout.
        target.mLinearLayoutContainer = (LinearLayout) finder.findRequiredView(source, R.id.fragment_main_activity_linear_layout_container, "field 'mLinearLayoutContainer'");
        // The two round views are stored as plain View with no cast, because MainFragment only
        // scales and animates them.
        target.mViewMenuRound = finder.findRequiredView(source, R.id.fragment_main_activity_view_menu_round, "field 'mViewMenuRound'");
        target.mViewSearchRound = finder.findRequiredView(source, R.id.fragment_main_activity_view_search_round, "field 'mViewSearchRound'");
        target.mViewGroupMenu = (ViewGroup) finder.findRequiredView(source, R.id.fragment_main_activity_view_group_menu, "field 'mViewGroupMenu'");
        target.mViewGroupSearch = (ViewGroup) finder.findRequiredView(source, R.id.fragment_main_activity_view_group_search, "field 'mViewGroupSearch'");
        target.mViewGroupLocation = (ViewGroup) finder.findRequiredView(source, R.id.fragment_main_activity_view_group_location, "field 'mViewGroupLocation'");
        target.mViewGroupBottom = (ViewGroup) finder.findRequiredView(source, R.id.fragment_main_activity_view_group_bottom, "field 'mViewGroupBottom'");
        target.mViewGroupParkingArea = (ViewGroup) finder.findRequiredView(source, R.id.fragment_main_activity_view_group_parking_area, "field 'mViewGroupParkingArea'");
        target.mTextViewParkingAreaName = (TextView) finder.findRequiredView(source, R.id.fragment_main_activity_text_view_parking_name, "field 'mTextViewParkingAreaName'");
        target.mTextViewParkingAreaRate = (TextView) finder.findRequiredView(source, R.id.fragment_main_activity_text_view_parking_rate, "field 'mTextViewParkingAreaRate'");
        target.mTextViewParkingAreaAddress = (TextView) finder.findRequiredView(source, R.id.fragment_main_activity_text_view_parking_address, "field 'mTextViewParkingAreaAddress'");
        target.mViewGroupReserveDirection = (ViewGroup) finder.findRequiredView(source, R.id.fragment_main_activity_view_group_reserve, "field 'mViewGroupReserveDirection'");
        target.mImageViewReserveDirectionIcon = (ImageView) finder.findRequiredView(source, R.id.fragment_main_activity_image_view_reserve_icon, "field 'mImageViewReserveDirectionIcon'");
        target.mTextViewReserveDirectionDescription = (TextView) finder.findRequiredView(source, R.id.fragment_main_activity_text_view_reserve_description, "field 'mTextViewReserveDirectionDescription'");
        target.mViewGroupExpand = (ViewGroup) finder.findRequiredView(source, R.id.fragment_main_activity_view_group_expand, "field 'mViewGroupExpand'");
        target.mImageViewExpandIcon = (ImageView) finder.findRequiredView(source, R.id.fragment_main_activity_image_view_expand_icon, "field 'mImageViewExpandIcon'");
        target.mTextViewExpandDescription = (TextView) finder.findRequiredView(source, R.id.fragment_main_activity_text_view_expand_description, "field 'mTextViewExpandDescription'");
        target.mViewGroupNotification = (ViewGroup) finder.findRequiredView(source, R.id.fragment_main_activity_view_group_notification, "field 'mViewGroupNotification'");
        target.mImageViewNotificationIcon = (ImageView) finder.findRequiredView(source, R.id.fragment_main_activity_image_view_notification_icon, "field 'mImageViewNotificationIcon'");
        target.mTextViewNotificationDescription = (TextView) finder.findRequiredView(source, R.id.fragment_main_activity_text_view_notification_description, "field 'mTextViewNotificationDescription'");
        target.mTextViewNotificationAction = (TextView) finder.findRequiredView(source, R.id.fragment_main_activity_text_view_notification_action, "field 'mTextViewNotificationAction'");
        // mGoogleMapFragment is not bound here; MainFragment finds it through its child fragment
        // manager in initialize.
        target.mImageViewCar = (ImageView) finder.findRequiredView(source, R.id.fragment_main_activity_image_view_car, "field 'mImageViewCar'");
    }

    /**
     * Nulls exactly the 22 fields that inject assigns, one for one, so any field added to inject
     * also needs a matching line here.
     */
    public static void reset(MainFragment target) {
        target.mLinearLayoutContainer = null;
        target.mViewMenuRound = null;
        target.mViewSearchRound = null;
        target.mViewGroupMenu = null;
        target.mViewGroupSearch = null;
        target.mViewGroupLocation = null;
        target.mViewGroupBottom = null;
        target.mViewGroupParkingArea = null;
        target.mTextViewParkingAreaName = null;
        target.mTextViewParkingAreaRate = null;
        target.mTextViewParkingAreaAddress = null;
        target.mViewGroupReserveDirection = null;
        target.mImageViewReserveDirectionIcon = null;
        target.mTextViewReserveDirectionDescription = null;
        target.mViewGroupExpand = null;
        target.mImageViewExpandIcon = null;
        target.mTextViewExpandDescription = null;
        target.mViewGroupNotification = null;
        target.mImageViewNotificationIcon = null;
        target.mTextViewNotificationDescription = null;
        target.mTextViewNotificationAction = null;
        target.mImageViewCar = null;
    }
}
