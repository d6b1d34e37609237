package com.gartevex.parkph.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * CountDownTimer implementation with easily customizable time string formats.
 * Attach TextView in the constructor.
 * Passed TextView will be weakReferenced
 *
 */
public abstract class CustomCountDownTimer extends CountDownTimer {

    /**
     * Both formats take string arguments so that a zero-padded value such as "04" can be passed.
     */
    private String mSecFormat = "%s seconds remaining";

    private String mMinFormat = "%s:%s minutes remaining";

    /**
     * Held weakly so a running timer does not keep a discarded view alive; ticks stop updating
     * once it is cleared.
     */
    private WeakReference<TextView> mTextViewWeakReference;

    /**
     * @param millisInFuture The number of millis in the future from the call to {@link #start()}
     *                       until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     * @param textView The view that shows the remaining time.
     */
    public CustomCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);

        mTextViewWeakReference = new WeakReference<TextView>(textView);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView textView = mTextViewWeakReference.get();

        if (textView != null) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
            // Seconds within the current minute, e.g. 1,465,000 ms is 24 minutes and 1465 - 1440 =
            // 25 seconds.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
            String remainingTime;

            // From one minute up the minutes format is used, below it the seconds format.
            if (minutes > 0) {
                if (seconds >= 10) { // 25
                    remainingTime = String.format(mMinFormat, minutes, seconds); // 24:25
                } else { // 4
                    remainingTime = String.format(mMinFormat, minutes, "0" + seconds); // 24:04
                }
            } else {
                if (seconds >= 10) { // 25
                    remainingTime = String.format(mSecFormat, seconds); // 25 seconds remaining
                } else { // 4
                    remainingTime = String.format(mSecFormat, "0" + seconds); // 04 seconds remaining
                }
            }

            textView.setText(remainingTime);
        }
    }

    /**
     * The replacement needs two placeholders, minutes then seconds.
     */
    public void setMinutesFormat(String minFormat) {
        mMinFormat = minFormat;
    }

    /**
     * The replacement needs one placeholder, for seconds.
     */
    public void setSecondsFormat(String secFormat) {
        mSecFormat = secFormat;
    }
}
