package com.gartevex.parkph.activity;

import butterknife.ButterKnife.Finder;

/**
 * Binds TransactionHistoryActivity's header text, both tab buttons and the list by id; reset nulls
 * the same four fields.
 */
public class TransactionHistoryActivity$$ViewInjector {
  public static void inject(Finder finder, final com.gartevex.parkph.activity.TransactionHistoryActivity target, Object source) {
    target.mTextViewType = (android.widget.TextView) finder.findRequiredView(source, 2131493118, "field 'mTextViewType'");
    target.mReservationButton = (android.widget.Button) finder.findRequiredView(source, 2131493116, "field 'mReservationButton'");
    target.mCreditPurchasesButton = (android.widget.Button) finder.findRequiredView(source, 2131493117, "field 'mCreditPurchasesButton'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, 2131493119, "field 'mRecyclerView'");
  }

  public static void reset(com.gartevex.parkph.activity.TransactionHistoryActivity target) {
    target.mTextViewType = null;
    target.mReservationButton = null;
    target.mCreditPurchasesButton = null;
    target.mRecyclerView = null;
  }
}
