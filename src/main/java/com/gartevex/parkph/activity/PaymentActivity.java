/*
 * Shows a screen titled Payment on the base class's custom action bar, and accepts failure and
 * success message events without acting on them.
 */
package com.gartevex.parkph.activity;

import android.os.Bundle;

import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;

public class PaymentActivity extends CustomActionBarActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActionBarViewHolder().getTitle().setText("Payment");
  }

  @Override public void onEvent(FailureMessageEvent event) {
  }

  @Override public void onEvent(SuccessMessageEvent event) {
  }
}
