/*
 * Shows the user's past reservations and credit-package purchases in one list, whose adapter swaps
 * when a tab button is tapped. initialize builds both adapters empty and selects the reservations
 * tab. It then sends request 711 when online, or loads the cached JSON history when offline. Both
 * paths end in updateTransactionList, which fills both adapters at once, so switching tabs later
 * needs no new request. A successful 711 reply also overwrites the cache, and tapping a
 * reservation opens its receipt dialog.
 */
package com.gartevex.parkph.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartevex.parkph.ParkPreference;
import com.gartevex.parkph.R;
import com.gartevex.parkph.adapter.CreditHistoryAdapter;
import com.gartevex.parkph.adapter.ReservationHistoryAdapter;
import com.gartevex.parkph.dialog.ReservationReceiptDialog;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.sdk.model.CreditPayment;
import com.gartevex.parkph.sdk.model.ReservationPayment;
import com.gartevex.parkph.sdk.model.TransactionHistory;
import com.gartevex.parkph.utils.GsonUtils;
import com.gartevex.parkph.utils.NetworkUtils;

import java.util.ArrayList;

public class TransactionHistoryActivity extends CustomActionBarActivity
    implements ReservationHistoryAdapter.ReservationHistoryAdapterListener {

  // Views are bound by TransactionHistoryActivity$$ViewInjector.
  TextView mTextViewType;
  Button mReservationButton;
  Button mCreditPurchasesButton;
  RecyclerView mRecyclerView;

  /**
   * Both adapters live for the whole screen, and only the one attached to mRecyclerView is
   * visible.
   */
  private ReservationHistoryAdapter mReservationHistoryAdapter;
  private CreditHistoryAdapter mCreditHistoryAdapter;
  private LinearLayoutManager mLinearLayoutManager;

  private void updateTransactionList(TransactionHistory transactionHistory) {
    // Sets both lists from one history, so the two tabs always come from the same reply or the
    // same cache entry.
    mCreditHistoryAdapter.setCreditPayment(transactionHistory.getTransactions().getCreditPaymentList());
    mReservationHistoryAdapter.setReservationPayment(
        transactionHistory.getTransactions().getReservationPaymentList());
    mCreditHistoryAdapter.notifyDataSetChanged();
    mReservationHistoryAdapter.notifyDataSetChanged();
  }

  public void initialize() {
    getActionBarViewHolder().hideRightButton();
    getActionBarViewHolder().getLeftButton().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    mReservationButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setReservationSelected();
      }
    });
    mCreditPurchasesButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setCreditPurchaseSelected();
      }
    });
    mCreditHistoryAdapter = new CreditHistoryAdapter(this, new ArrayList<CreditPayment>());
    mReservationHistoryAdapter =
        new ReservationHistoryAdapter(this, new ArrayList<ReservationPayment>(), this);
    mLinearLayoutManager = new LinearLayoutManager(this);
    mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(mLinearLayoutManager);
    mRecyclerView.setAdapter(mReservationHistoryAdapter);
    // Reservations is the default tab. It is set before any data arrives, so the list shows empty
    // until the reply or the cache fills it.
    setReservationSelected();
    if (NetworkUtils.isConnectedToInternet(this)) {
      requestTransactionHistory();
    } else {
      // Offline: fall back to the last cached history.
      String transactionHistoryJson = ParkPreference.getInstance().getTransactionHistory();
      // The cached JSON is whatever the last successful request 711 saved; with nothing cached yet
      // the parsed history is null and both lists stay empty.
      TransactionHistory localTransactionHistory =
          GsonUtils.getGsonInstance().fromJson(transactionHistoryJson, TransactionHistory.class);
      updateTransactionList(localTransactionHistory != null ? localTransactionHistory : new TransactionHistory());
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.transaction_history_layout);
    ButterKnife.inject(this);
    initialize();
  }

  @Override public void onEvent(FailureMessageEvent event) {
  }

  @Override public void onEvent(SuccessMessageEvent event) {
    // Handles only request 711. Other success codes and every failure event are ignored here, and
    // the cache is read only when the screen starts offline.
    switch (event.what) {
      // 711 is the transaction history request code.
      case 711:
        TransactionHistory transactionHistory = (TransactionHistory) event.obj;
        updateTransactionList(transactionHistory);
        // Saving the serialized reply lets the offline path in initialize show the latest fetched
        // history.
        ParkPreference.getInstance()
            .setTransactionHistory(GsonUtils.getGsonInstance().toJson(transactionHistory))
            .save();
    }
  }

  @Override public void onReservationPaymentItemClick(ReservationPayment reservationPayment) {
    // Builds the receipt from the stored user plus the clicked payment's reservation and its
    // parking area; the trailing false is a flag defined by ReservationReceiptDialog.
    new ReservationReceiptDialog(this, ParkPreference.getInstance().getUser().get(),
        reservationPayment.getReservation().getParkingArea(), reservationPayment.getReservation(),
        false).show();
  }

  public void requestTransactionHistory() {
    // Carries no request body; the service answers with a SuccessMessageEvent whose obj is a
    // TransactionHistory.
    sendRequestToService(new RequestMessageEvent(711));
  }

  /**
   * This method and setReservationSelected mirror each other. Each marks one button selected in
   * green and the other unselected in the inactive color, then attaches that tab's adapter and
   * sets the heading.
   */
  public void setCreditPurchaseSelected() {
    mCreditPurchasesButton.setSelected(true);
    mCreditPurchasesButton.setTextColor(getResources().getColor(R.color.park_ph_green));
    mReservationButton.setSelected(false);
    mReservationButton.setTextColor(getResources().getColor(R.color.tab_text_inactive));
    mRecyclerView.setAdapter(mCreditHistoryAdapter);
    mTextViewType.setText("Packages");
  }

  public void setReservationSelected() {
    mReservationButton.setSelected(true);
    mReservationButton.setTextColor(getResources().getColor(R.color.park_ph_green));
    mCreditPurchasesButton.setSelected(false);
    mCreditPurchasesButton.setTextColor(getResources().getColor(R.color.tab_text_inactive));
    mRecyclerView.setAdapter(mReservationHistoryAdapter);
    mTextViewType.setText("Parking Lot");
  }
}
