/*
 * Shows a reservation receipt with a QR code and its text, the parking area, the user's name, the
 * plate number and, optionally, a countdown to the reservation's expiry. The constructor stores
 * its arguments, binds the layout views and fills them through initialize, which ends by building
 * the timer in initTimer. When the timer flag is set, show starts that timer and dismiss cancels
 * it. When a countdown ends it rebuilds itself for the next deadline, so one dialog can count to
 * expiry and then to the end of the grace period.
 */
package com.gartevex.parkph.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.R;
import com.google.android.gms.maps.model.LatLng;
import com.gartevex.parkph.helper.BitmapFactory;
import com.gartevex.parkph.helper.CustomCountDownTimer;
import com.gartevex.parkph.helper.DirectionHelper;
import com.gartevex.parkph.sdk.model.ParkingArea;
import com.gartevex.parkph.sdk.model.Reservation;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.TimeUtils;

import org.joda.time.Duration;
import org.joda.time.Interval;

public class ReservationReceiptDialog extends BaseMaterialDialog {

    private Reservation mReservation;
    private User mUser;
    ParkingArea mParkingArea;

    private CustomCountDownTimer mCustomCountDownTimer;

    /**
     * When this is false, initTimer hides the expiry label and value and never creates a timer, so
     * show and dismiss skip the timer calls.
     */
    private boolean mIsTimerDisplayed;

    ImageView mQRCodeImageView;
    TextView mQRCodeTextView;
    TextView mParkingAreaNameTextView;
    TextView mUserNameTextView;
    TextView mPlateNumberTextView;
    TextView mExpireTimeLabelTextView;
    TextView mExpireTimeTextView;


    public ReservationReceiptDialog(Activity activity, User user, ParkingArea parkingArea, Reservation reservation, boolean timerDisplayed) {
        super(activity);

        this.mUser = user;
        this.mParkingArea = parkingArea;
        this.mReservation = reservation;
        this.mIsTimerDisplayed = timerDisplayed;

        // Fields are stored first and views are bound before initialize, because initialize reads
        // both the models and the bound views.
        ButterKnife.inject(this, getMaterialDialog().getCustomView());

        initialize();
    }

    /**
     * Does nothing while mCustomCountDownTimer is null, which happens when the flag is off or when
     * both deadlines have already passed.
     */
    final void startTimer() {
        if (mCustomCountDownTimer != null) {
            mCustomCountDownTimer.start();
        }
    }

    private void stopTimer() {
        if (mCustomCountDownTimer != null) {
            mCustomCountDownTimer.cancel();
        }
    }

    @Override
    public MaterialDialog build(MaterialDialog.Builder builder) {
        return builder
                .customView(R.layout.receipt_dialog_layout, true)
                .titleGravity(GravityEnum.CENTER)
                .title("Transaction Details")
                .positiveText("OK")
                .negativeText("DIRECTIONS")
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);

                        // mParkingArea is read at tap time, after the constructor has stored it,
                        // and its coordinates are passed to DirectionHelper.navigate.
                        DirectionHelper.navigate(new LatLng(mParkingArea.getLatitude(), mParkingArea.getLongitude()));
                        // The button closes the dialog too, so its countdown stops here.
                        ReservationReceiptDialog.this.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // This dialog's own dismiss, which also stops the countdown.
                        ReservationReceiptDialog.this.dismiss();
                    }
                })
                .build();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (mIsTimerDisplayed) {
            stopTimer();
        }
    }

    public void initTimer() {
        if (mIsTimerDisplayed) {
            Duration duration;

            // Joda's Interval throws IllegalArgumentException when its end is before its start, so
            // an exception here means the deadline is already behind the device clock. For
            // example, an expiry 5 minutes ahead gives 300000 ms, while an expiry 2 minutes ago
            // throws and the grace deadline is tried next.
            try {
                duration = new Interval(
                        TimeUtils.getDeviceDateTime(),
                        TimeUtils.convertUTCToLocal(mReservation.getExpiryTime())
                ).toDuration();
            } catch (IllegalArgumentException e) {
                // Expiry time already passed, count down to the end of the grace period instead
                try {
                    duration = new Interval(
                            TimeUtils.getDeviceDateTime(),
                            TimeUtils.convertUTCToLocal(mReservation.getExpiryTimeWithGrace())
                    ).toDuration();
                } catch (IllegalArgumentException e1) {
                    duration = null;
                }
            }

            // Both deadlines have passed, so the expiry fields are hidden and the timer reference
            // is cleared, which turns startTimer and stopTimer into no-ops.
            if (duration == null) {
                mExpireTimeLabelTextView.setVisibility(View.GONE);
                mExpireTimeTextView.setVisibility(View.GONE);

                mCustomCountDownTimer = null;
            } else {
                // Counts the time really left, ticking every 1000 ms.
                mCustomCountDownTimer = new CustomCountDownTimer(duration.getMillis(), 1000, mExpireTimeTextView) {
                    @Override
                    public void onFinish() {
                        // Recomputes from the current clock. Once the expiry has passed, the next
                        // initTimer lands on the grace deadline. When that countdown also ends, it
                        // finds both deadlines passed and hides the fields, which ends the chain.
                        initTimer();
                        startTimer();
                    }
                };
                mCustomCountDownTimer.setMinutesFormat("%s:%s minutes");
                mCustomCountDownTimer.setSecondsFormat("%s seconds");
            }
        } else {
            mExpireTimeLabelTextView.setVisibility(View.GONE);
            mExpireTimeTextView.setVisibility(View.GONE);
        }
    }

    public void initialize() {
        // The reservation code feeds both this text view and the QR bitmap. For example, plate ABC
        // 123 is shown as "Plate Number: ABC 123".
        mQRCodeTextView.setText(mReservation.getReservationCode());
        mParkingAreaNameTextView.setText(mParkingArea.getName());
        mUserNameTextView.setText("Name: " +
                mUser.getFirstName() + " " + mUser.getLastName());
        mPlateNumberTextView.setText("Plate Number: " +
                mReservation.getCarPlateNumber());

        // The image view is filled inside the callback rather than from a return value.
        BitmapFactory.createQRCodeBitmap(mReservation.getReservationCode(), new BitmapFactory.BitmapFactoryCallback() {
            @Override
            public void onBitmapCreated(Bitmap bitmap) {
                mQRCodeImageView.setImageBitmap(bitmap);
            }
        });

        initTimer();
    }

    @Override
    public void show() {
        super.show();

        if (mIsTimerDisplayed) {
            startTimer();
        }
    }

}
