/*
 * Turns an alarm broadcast into a user notification about a parking reservation. The intent
 * carries a type code and a minutes text. The type picks one of three message templates, and the
 * minutes fill its placeholder. The result is shown with a tap action that reopens the main
 * screen.
 */
package com.gartevex.parkph.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartevex.parkph.R;
import com.gartevex.parkph.activity.MainActivity;
import com.gartevex.parkph.helper.NotificationHelper;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Key for the int type code; unless the value is one of the TYPE_ constants below, nothing is
     * shown.
     */
    public static final String EXTRA_INT_SPIEL_TYPE = "extras_string_spiel_type";
    /**
     * Key for the String put into the %s of the chosen template; for example "15" gives "...about
     * to expire in 15 minutes."
     */
    public static final String EXTRA_STRING_NOTIFICATION_TIME = "extras_string_notification_time";

    public static final String SPIEL_RESERVATION_NOTIFICATION = "Your ParkPlus reservation is about to expire in %s minutes.";
    public static final String SPIEL_RESERVATION_EXPIRED = "Your ParkPlus reservation has expired. We're " +
            "giving you an additional %s minutes to get to your reserved slot as a complimentary";
    public static final String SPIEL_RESERVATION_GRACE_PERIOD_EXPIRED = "Your complimentary %s minutes has expired. See you at your next ParkPlus reservation!";

    public static final int TYPE_SPIEL_ABOUT_TO_EXPIRE = 1;
    public static final int TYPE_SPIEL_RESERVATION_EXPIRED = 2;
    public static final int TYPE_SPIEL_RESERVATION_WITH_GRACE_PERIOD_EXPIRED = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        String notificationTime = intent.getStringExtra(EXTRA_STRING_NOTIFICATION_TIME);
        // A missing type extra reads as 0, which matches no constant and ends in the early return
        // below.
        int type = intent.getIntExtra(EXTRA_INT_SPIEL_TYPE, 0);

        Intent i = new Intent(context, MainActivity.class);
        // If a MainActivity already exists in the task, the activities above it are finished
        // instead of a new copy being stacked on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 with FLAG_UPDATE_CURRENT gives every alarm the same PendingIntent,
        // updated in place rather than a new one created.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
        String textToDisplay;

        if (type == TYPE_SPIEL_ABOUT_TO_EXPIRE) {
            textToDisplay = String.format(SPIEL_RESERVATION_NOTIFICATION, notificationTime);
        } else if (type == TYPE_SPIEL_RESERVATION_EXPIRED) {
            textToDisplay = String.format(SPIEL_RESERVATION_EXPIRED, notificationTime);
        } else if (type == TYPE_SPIEL_RESERVATION_WITH_GRACE_PERIOD_EXPIRED) {
            textToDisplay = String.format(SPIEL_RESERVATION_GRACE_PERIOD_EXPIRED, notificationTime);
        } else {
            return;
        }
        NotificationHelper.displayNotification(context, "ParkPlus", textToDisplay, pendingIntent, R.drawable.ic_notification, 1);

    }

}
