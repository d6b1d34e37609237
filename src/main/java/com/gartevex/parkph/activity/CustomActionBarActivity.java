/*
 * Swaps the support action bar's content for a custom layout in onCreate and wraps the inflated
 * view in an ActionBarViewHolder, which subclasses reach through the getter. Hiding and showing
 * act on the whole bar.
 */
package com.gartevex.parkph.activity;

import android.os.Bundle;

import com.gartevex.parkph.R;
import com.gartevex.parkph.view.ActionBarViewHolder;

public abstract class CustomActionBarActivity extends BaseActionBarActivity {

    private ActionBarViewHolder mActionBar;

    protected ActionBarViewHolder getActionBarViewHolder() {
        return mActionBar;
    }

    protected void hideActionBar() {
        getSupportActionBar().hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.actionbar_layout);
        // getCustomView returns the view that setCustomView above inflated, so this line must come
        // after it.
        mActionBar = new ActionBarViewHolder(getSupportActionBar().getCustomView());
    }

    protected void showActionBar() {
        getSupportActionBar().show();
    }

}
