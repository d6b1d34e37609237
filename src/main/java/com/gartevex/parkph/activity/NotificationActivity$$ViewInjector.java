package com.gartevex.parkph.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Binds the notification list view from activity_notification.
 */
public class NotificationActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final com.gartevex.parkph.activity.NotificationActivity target, Object source)
  {
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, 2131493065, "field 'mRecyclerView'");
  }

  /**
   * Drops the list reference when the views are unbound.
   */
  public static void reset(com.gartevex.parkph.activity.NotificationActivity target)
  {
    target.mRecyclerView = null;
  }
}
