/*
 * Binds the credit package RecyclerView into a PackagesActivity on inject, failing if the layout
 * lacks that id, and clears the field on reset.
 */
package com.gartevex.parkph.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.gartevex.parkph.R;

public class PackagesActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final com.gartevex.parkph.activity.PackagesActivity target, Object source)
  {
    target.mRecyclerViewCreditPackages = (RecyclerView) finder.findRequiredView(source, R.id.packages_layout_recycler_view_credit_packages, "field 'mRecyclerViewCreditPackages'");
  }

  public static void reset(com.gartevex.parkph.activity.PackagesActivity target)
  {
    target.mRecyclerViewCreditPackages = null;
  }
}
