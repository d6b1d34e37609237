/*
 * Binds and clears the text and image views of one notification row by resource id.
 */
package com.gartevex.parkph.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class NotificationAdapter$NotificationViewHolder$$ViewInjector
{
    /**
     * Run from the holder's constructor through ButterKnife.inject, so both fields are set before
     * any bind.
     */
    public static void inject(ButterKnife.Finder finder, NotificationAdapter.NotificationViewHolder target, Object source)
    {
        target.notificationText = (TextView) finder.findRequiredView(source, R.id.row_notification_text, "field 'notificationText'");
        target.notificationImage = (ImageView) finder.findRequiredView(source, R.id.row_notification_image, "field 'notificationImage'");
    }

    /**
     * Sets both fields back to null.
     */
    public static void reset(NotificationAdapter.NotificationViewHolder target)
    {
        target.notificationText = null;
        target.notificationImage = null;
    }
}
