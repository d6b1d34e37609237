/*
 * Screen for choosing how many minutes before a reservation ends the user is reminded. The choices
 * come from ParkConfig.NOTIFICATION_TIME and are shown by NotificationAdapter in a vertical list,
 * with the stored index marked active. Tapping an entry stores the new index, redraws the list
 * and, when a reservation is active, reschedules the reminder through AlarmManager.
 */
package com.gartevex.parkph.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gartevex.parkph.ParkConfig;
import com.gartevex.parkph.ParkPreference;
import com.gartevex.parkph.R;
import com.gartevex.parkph.adapter.NotificationAdapter;
import com.gartevex.parkph.adapter.NotificationAdapter.NotificationAdapterListener;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.receiver.AlarmReceiver;
import com.gartevex.parkph.sdk.model.Reservation;
import com.gartevex.parkph.utils.TimeUtils;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class NotificationActivity extends CustomActionBarActivity {

    /**
     * Assigned by the injector in onCreate; the adapter is kept so the click listener can change
     * its active entry.
     */
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    NotificationAdapter mNotificationAdapter;

    public void initialize() {
        getActionBarViewHolder().getTitle().setText(getString(R.string.title_dialog_notification));
        getActionBarViewHolder().getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getActionBarViewHolder().getRightButton().setVisibility(View.GONE);
        // a negative stored value falls back to the first notification time
        int notificationTime = ParkPreference.getInstance().getNotificationTime();
        if (notificationTime < 0) {
            notificationTime = 0;
        }


        // The adapter gets the whole array and an index into it. The index, not the minute value,
        // is what ParkPreference stores and what setAlarm uses to read NOTIFICATION_TIME.
        mNotificationAdapter = new NotificationAdapter(this, ParkConfig.NOTIFICATION_TIME,
                notificationTime);
        mNotificationAdapter.setNotificationAdapterListener(new NotificationAdapterListener
                () {
            @Override
            public void onNotificationTimeClick(int notificationTime) {
                // Saved first because setAlarm reads the choice from ParkPreference rather than
                // from this argument.
                ParkPreference.getInstance().setNotificationTime(notificationTime).save();
                mNotificationAdapter.setActiveNotification(notificationTime);
                mNotificationAdapter.notifyDataSetChanged();
                if(ParkPreference.getInstance().getActiveReservation().isPresent()) {
                    setAlarm(ParkPreference.getInstance().getActiveReservation().get());
                }
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mNotificationAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.inject(this);
        initialize();
    }

    @Override
    public void onEvent(final FailureMessageEvent event) {
    }

    @Override
    public void onEvent(SuccessMessageEvent event) {
    }



    /**
     * Schedules the expiry reminder. Both branches use the reservation screen's request code 1 and
     * receiver with FLAG_UPDATE_CURRENT, so each call replaces the earlier reminder.
     */
    public void setAlarm(Reservation reservation ) {
     AlarmManager am=(AlarmManager)getSystemService(ALARM_SERVICE);
        // delay
        DateTime deviceTime = TimeUtils.getDeviceDateTime(); // get current date and time
        // Expiry is kept in UTC and compared with device local time, so it is converted first.
        // Joda's Interval throws if its end comes before its start, and the check below keeps that
        // from happening.
        DateTime endTime = TimeUtils.convertUTCToLocal(reservation.getExpiryTime());
        // In the grace period the paid time is over, so there is no reminder before it to move.
        if (endTime.isBefore(deviceTime)) {
            return;
        }
        Duration duration =  new Interval( deviceTime, endTime).toDuration();
        // Whole seconds, truncated; for example 10 min 30.9 s gives 630.
        long remainingTime = duration.getStandardSeconds(); // remaining reservation time in seconds

        int notificationTime = ParkPreference.getInstance().getNotificationTime();
        if(notificationTime < 0) {
            notificationTime = 0;
        }
        long alarmDelay = 0;

        // less time left than the notification time: notify right away with the remaining minutes
        if(remainingTime < ParkConfig.NOTIFICATION_TIME[notificationTime]*60) {
            Intent i=new Intent(this, AlarmReceiver.class).putExtra(AlarmReceiver.EXTRA_INT_SPIEL_TYPE, AlarmReceiver.TYPE_SPIEL_ABOUT_TO_EXPIRE)
            .putExtra(AlarmReceiver.EXTRA_STRING_NOTIFICATION_TIME, String.valueOf(remainingTime/60)); // send minutes to notification
            PendingIntent pi=PendingIntent.getBroadcast(this, 1,
                    i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
         // Passing the current elapsed time makes the alarm due at once. ELAPSED_REALTIME_WAKEUP
         // counts from boot, so wall clock changes do not move it, and it wakes the device.
         am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                    pi);
        } else {
            Intent i=new Intent(this, AlarmReceiver.class).putExtra(AlarmReceiver.EXTRA_INT_SPIEL_TYPE, AlarmReceiver.TYPE_SPIEL_ABOUT_TO_EXPIRE)
                    .putExtra(AlarmReceiver.EXTRA_STRING_NOTIFICATION_TIME,
                            String.valueOf(ParkConfig.NOTIFICATION_TIME[notificationTime]));
            PendingIntent pi=PendingIntent.getBroadcast(this, 1,
                    i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Holds an absolute trigger time on the elapsedRealtime clock in milliseconds: now
            // plus (remaining seconds minus the lead time) times 1000.
            alarmDelay =  SystemClock.elapsedRealtime()
                    + (long) Math
                    .ceil(((remainingTime- ParkConfig.NOTIFICATION_TIME[notificationTime]*60))) * 1000;
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmDelay,
                    pi);
        }
    }

}
