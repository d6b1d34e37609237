/*
 * Binds TransactionHistoryActivity's heading label, its two tab buttons and its history list to
 * views by resource ID during ButterKnife.inject, and nulls all four on reset.
 */
package com.gartevex.parkph.activity;

import butterknife.ButterKnife.Finder;

import com.gartevex.parkph.R;

public class TransactionHistoryActivity$$ViewInjector {
  public static void inject(Finder finder, final com.gartevex.parkph.activity.TransactionHistoryActivity target, Object source) {
    // A missing ID makes findRequiredView fail with an error naming the quoted field, so the
    // layout has to be inflated before inject runs.
    target.mTextViewType = (android.widget.TextView) finder.findRequiredView(source, R.id.activity_transaction_history_text_view_type, "field 'mTextViewType'");
    target.mReservationButton = (android.widget.Button) finder.findRequiredView(source, R.id.activity_transaction_history_button_reservations, "field 'mReservationButton'");
    target.mCreditPurchasesButton = (android.widget.Button) finder.findRequiredView(source, R.id.activity_transaction_history_button_credit_purchases, "field 'mCreditPurchasesButton'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.activity_transaction_history_recycler_view, "field 'mRecyclerView'");
  }

  public static void reset(com.gartevex.parkph.activity.TransactionHistoryActivity target) {
    // Clearing these lets the views go once the binding is undone.
    target.mTextViewType = null;
    target.mReservationButton = null;
    target.mCreditPurchasesButton = null;
    target.mRecyclerView = null;
  }
}
