/*
 * Binds the notification list's RecyclerView into a NotificationActivity on inject, failing if the
 * id is missing, and clears that field on reset.
 */
package com.gartevex.parkph.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class NotificationActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final com.gartevex.parkph.activity.NotificationActivity target, Object source)
  {
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.notification_view_recycler_view, "field 'mRecyclerView'");
  }

  public static void reset(com.gartevex.parkph.activity.NotificationActivity target)
  {
    target.mRecyclerView = null;
  }
}
