/*
 * Gives every screen a shared base: each instance is subscribed to the default EventBus between
 * onCreate and onDestroy. Subclasses send requests by posting them as sticky events and get the
 * replies in the two abstract onEvent handlers. One progress dialog, built in onCreate, is shared
 * with subclasses; the dialog methods need onCreate to have run first, since the field is null
 * before then.
 */
package com.gartevex.parkph.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;

import de.greenrobot.event.EventBus;

public abstract class BaseActionBarActivity extends ActionBarActivity {

    private ProgressDialog mProgressDialog;

    /**
     * Builds an explicit intent from the application context, so callers pass only the target
     * activity class.
     */
    protected Intent getActivityIntent(Class activityClass) {
        return new Intent(getApplicationContext(), activityClass);
    }

    protected ProgressDialog getProgressDialog() {
        return mProgressDialog;
    }

    protected void hideProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(this);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A dialog still shown for a pending request would leak the destroyed activity's window.
        hideProgressDialog();
    }

    /**
     * EventBus calls these by the runtime type of each posted event, for every activity registered
     * at that moment.
     */
    public abstract void onEvent(FailureMessageEvent event);

    public abstract void onEvent(SuccessMessageEvent event);

    protected void sendRequestToService(RequestMessageEvent requestMessageEvent) {
        // For sticky events purpose: only the latest request of each request class is kept; a
        // newer one replaces the older.
        EventBus.getDefault().postSticky(requestMessageEvent);
    }

    protected void showProgressDialog() {
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

}
