/*
 * Confirms a reservation in one parking area. It shows the area's name, address and distance, its
 * rate, the user's name and credits, the plate of the chosen car, and the fee and duration of the
 * area's "initial" product. Requests leave through sendRequestToService as RequestMessageEvents
 * with code 714 (reserve) or 724 (add car), and replies come back to onEvent with the same code in
 * event.what. Cars are read from the local database into mCars, and mCurrentIndex picks one of
 * them. The arrow clicks, updateScreen and the confirm button all share these two fields. A
 * successful reservation saves the user's credits and the active reservation, shows a receipt that
 * closes the screen when dismissed, and schedules three alarms.
 */
package com.gartevex.parkph.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.gartevex.parkph.ParkConfig;
import com.gartevex.parkph.ParkDatabase;
import com.gartevex.parkph.ParkPreference;
import com.gartevex.parkph.R;
import com.gartevex.parkph.dialog.AddCarDialog;
import com.gartevex.parkph.dialog.ChooseImageDialog;
import com.gartevex.parkph.dialog.ReservationReceiptDialog;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.helper.FileHelper;
import com.gartevex.parkph.helper.ImageHelper;
import com.gartevex.parkph.receiver.AlarmReceiver;
import com.gartevex.parkph.sdk.ParkSDKRequestBodyCreator;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.ParkingArea;
import com.gartevex.parkph.sdk.model.Reservation;
import com.gartevex.parkph.sdk.model.ReservationProduct;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.tasks.ImageSaverAsynctask;
import com.gartevex.parkph.utils.ImageUtils;
import com.gartevex.parkph.utils.LocationUtils;
import com.gartevex.parkph.utils.StringUtils;
import com.gartevex.parkph.utils.TimeUtils;
import com.gartevex.parkph.utils.Utils;
import com.gartevex.parkph.view.ActionBarViewHolder;
import com.gartevex.parkph.view.CropCircleTransformation;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import timber.log.Timber;

public class ParkingReservationActivity extends BaseActionBarActivity {

    /**
     * Only a product whose type equals this string sets the fee, the duration and the confirm
     * action in updateScreen.
     */
    private static final String PRODUCT_TYPE_INITIAL = "initial";
    private static final String PRODUCT_TYPE_EXTENSION = "extension";

    /**
     * Intent extra keys read in onCreate. The parking area is required; the current location may
     * be absent.
     */
    public static final String EXTRAS_PARKING_AREA = "extras_parking_area";
    public static final String EXTRAS_CURRENT_LAT_LNG = "extras_current_lat_lng";

    private ActionBarViewHolder mActionBarViewHolder;

    TextView mParkingNameTextView;

    TextView mParkingAddressTextView;

    TextView mParkingRateTextView;

    TextView mUserNameTextView;

    TextView mPlateNumberTextView;

    TextView mReservationFeeTextView;

    TextView mReservationDurationTextView;

    TextView mRemainingCredits;

    View mConfirmReserveButton;

    ImageView mImageViewLeftArrow;

    ImageView mImageViewRightArrow;

    ImageView mImageViewAddCar;

    /**
     * Read from the launch intent; every redraw reads its name, address, rate and products.
     */
    private ParkingArea mParkingArea;
    /**
     * May be null; the address line then shows no distance.
     */
    private LatLng mCurrentLatLng;
    /**
     * Cars from the database ordered by "id". refreshCars replaces the whole list after a car is
     * added.
     */
    List<Car> mCars;
    /**
     * Index into mCars of the car whose plate is shown. The arrow clicks keep it between 0 and
     * size - 1.
     */
    int mCurrentIndex;
    /**
     * The latest add-car dialog, or null before the first one opens. The add-car success handler
     * and the picture results use it.
     */
    AddCarDialog mAddCarDialog;


    @Override
    public void onEvent(FailureMessageEvent event) {
        // Only the progress dialog is closed; no message is shown to the user.
        Timber.e("#onEvent #failure received event : %s", event);
        hideProgressDialog();
    }

    @Override
    public void onEvent(SuccessMessageEvent event) {
        Timber.d("#onEvent #success received event : %s", event);
        hideProgressDialog();

        // event.what echoes the code the request was sent with: 714 from requestReservation, 724
        // from requestAddCar.
        switch (event.what) {
            case 714:
                Reservation reservation = (Reservation) event.obj;
                processReservation(reservation);
                break;
            case 724:
                Car addedCar = (Car) event.obj;
                // The new car's picture was saved under "temporary_name" before the plate was
                // known. It is renamed to the plate number only after the server accepts the car;
                // a picture left by a cancelled add is deleted when the next add opens.
                FileHelper.renameCarImageFileName(this, "temporary_name", addedCar.getPlateNumber());
                // The car is stored locally, then refreshCars reloads the list so the new car
                // counts toward the four-car limit and can be reached with the arrows.
                ParkDatabase.getCarDAO().insert(addedCar);
                refreshCars();
                // Dismissed only here, after the server has accepted the car.
                mAddCarDialog.dismiss();
                break;
            default:
                Timber.e("#onEvent: unknown request code: " + event.what);
        }
    }

    /**
     * mCurrentIndex is kept as it is; the shown code only adds cars, so the index still points
     * into the list.
     */
    private void refreshCars() {
        mCars = getCarsFromDb();
        updateScreen();
    }

    private List<Car> getCarsFromDb() {
        return ParkDatabase.getCarDAO().queryAll("id");
    }

    /**
     * Any leftover temporary picture is deleted first, so a new car does not start with the
     * previous attempt's image. A new dialog replaces mAddCarDialog on every call.
     */
    public void launchAddCarDialog() {
        FileHelper.deleteCarImage(this, "temporary_name");
        mAddCarDialog = new AddCarDialog(this, true, new AddCarDialog.AddCarDialogListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onOkClick(Car car) {
                // The plate names the car's saved picture and is what a reservation sends, so an
                // empty plate sends nothing; a toast is shown and the dialog opens again.
                if (!TextUtils.isEmpty(car.getPlateNumber())) {
                    requestAddCar(car);
                } else {
                    Utils.toastMessage(getString(R.string.plate_number_missing_user_will_be_dropped));
                    mAddCarDialog.show();
                }
            }

            @Override
            public void onImageClick() {
                launchChooseImageDialog();
            }
        });
        mAddCarDialog.show();
    }

    /**
     * Both choices end with a picture under "temporary_name": the camera writes it directly, and a
     * gallery pick is saved by onActivityResult.
     */
    public void launchChooseImageDialog() {
        ChooseImageDialog dialog = new ChooseImageDialog(this, ImageHelper.ImageSource.IMAGE_FROM_ADD_CAR, new ChooseImageDialog.ChooseImageDialogListener() {
            @Override
            public void onCameraClick(ImageHelper.ImageSource caller) {
                // The camera writes temporary_name.jpg into the cache directory, and
                // onActivityResult reads it back under "temporary_name".
                ImageHelper.startCameraIntent(ParkingReservationActivity.this, FileHelper.getCacheDirectory(ParkingReservationActivity.this).getPath(), "temporary_name.jpg", ImageHelper.CAMERA_INTENT_FROM_ADD_CAR_REQUEST_CODE);
            }

            @Override
            public void onGalleryClick(ImageHelper.ImageSource caller) {
                ImageHelper.startImageGalleryIntent(ParkingReservationActivity.this, ImageHelper.GALLERY_INTENT_FROM_ADD_CAR_REQUEST_CODE);
            }
        });

        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the two add-car request codes are handled here. A result other than RESULT_OK
        // leaves the current picture as it is.
        switch (requestCode) {
            case ImageHelper.GALLERY_INTENT_FROM_ADD_CAR_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen bitmap is saved asynchronously under "temporary_name", and the
                    // dialog is refreshed only in onFinish, after the file has been written.
                    Bitmap bitmap = ImageHelper.getBitmapFromGalleryContentUri(this, data);
                    new ImageSaverAsynctask(this, bitmap, "temporary_name", new ImageSaverAsynctask.Callback() {
                        @Override
                        public void onFinish() {
                            // Every new car reuses the same temporary file name, so the image is
                            // invalidated before it is reloaded.
                            ImageUtils.invalidateImage(FileHelper.getCarImageFile(getApplicationContext(), "temporary_name"));
                            // A screen recreated meanwhile has no add-car dialog to show it in.
                            if (mAddCarDialog != null) {
                                loadImage(mAddCarDialog.getCarImageHolder(), "temporary_name");
                            }
                        }
                    }).execute();
                }
                break;
            case ImageHelper.CAMERA_INTENT_FROM_ADD_CAR_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera app wrote the file itself, so no save step comes before the
                    // reload.
                    ImageUtils.invalidateImage(FileHelper.getCarImageFile(getApplicationContext(), "temporary_name"));
                    if (mAddCarDialog != null) {
                        loadImage(mAddCarDialog.getCarImageHolder(), "temporary_name");
                    }
                }
                break;
        }
    }

    /**
     * Shows the named car picture cropped to a circle. An empty name, or a null file, falls back
     * to the add-photo background; for example, loadImage(holder, "") only sets ic_add_photo.
     */
    final void loadImage(ImageView imageView, String fileName) {
        boolean isCarImageLoaded = false;

        if (!TextUtils.isEmpty(fileName)) {
            File file = FileHelper.getCarImageFile(this, fileName);
            if (file != null) {
                ImageUtils.loadImage(imageView, file, new CropCircleTransformation());
                isCarImageLoaded = true;
            }
        }

        if (!isCarImageLoaded) {
            imageView.setBackgroundResource(R.drawable.ic_add_photo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_reservation);
        // Must follow setContentView, so that the twelve bound views exist when they are looked
        // up.
        ButterKnife.inject(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mParkingArea = extras.getParcelable(EXTRAS_PARKING_AREA);
            mCurrentLatLng = extras.getParcelable(EXTRAS_CURRENT_LAT_LNG);
        }

        // Without a parking area there is nothing to reserve, so the screen closes.
        if (mParkingArea == null) {
            finish();
        }

        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is redrawn on every return, so the credits shown come fresh from the stored
        // user.
        updateScreen();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close uses the slide-to-right exit animation, whether it comes from the back key,
        // the action bar button or dismissing the receipt.
        overridePendingTransition(0, R.anim.slide_to_right);
    }

    /**
     * Sets up the action bar, the progress dialog and the arrow and add listeners, then loads
     * mCars. It must run before the first updateScreen in onResume, which reads mCars.
     */
    public void initialize() {
        // root view background
        getWindow().setBackgroundDrawableResource(R.color.park_ph_green);

        // actionbar
        mActionBarViewHolder = new ActionBarViewHolder(this);
        mActionBarViewHolder.getTitle().setText("");
        mActionBarViewHolder.getTitle().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_navbar_logo, 0, 0, 0);
        mActionBarViewHolder.hideRightButton();
        mActionBarViewHolder.setBackgroundResource(R.color.actionbar_green_background);

        mActionBarViewHolder.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The progress dialog cannot be cancelled, so the user waits until onEvent hides it after
        // a reply.
        getProgressDialog().setCancelable(false);
        getProgressDialog().setIndeterminate(true);
        getProgressDialog().setMessage("Loading...");
        getProgressDialog().setCanceledOnTouchOutside(false);

        mImageViewLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps left but never below 0, then recolours both arrows. For example, with 3
                // cars at index 1, a click moves to index 0 and leaves left gray and right green.
                if (mCurrentIndex > 0) {
                    mCurrentIndex--;
                }
                // With no cars the index stays 0 and get is never called.
                if (mCars.size() == 0) {
                    mPlateNumberTextView.setText("N/A");
                    mImageViewRightArrow.setBackgroundResource(R.drawable.ic_arrow_right_gray);
                    mImageViewLeftArrow.setBackgroundResource(R.drawable.ic_arrow_left_gray);
                } else if (mCars.size() == 1) {
                    mPlateNumberTextView.setText("Plate: " + mCars.get(mCurrentIndex).getPlateNumber());
                    mImageViewRightArrow.setBackgroundResource(R.drawable.ic_arrow_right_gray);
                    mImageViewLeftArrow.setBackgroundResource(R.drawable.ic_arrow_left_gray);
                } else {
                    mPlateNumberTextView.setText("Plate: " + mCars.get(mCurrentIndex).getPlateNumber());
                    mImageViewRightArrow.setBackgroundResource(R.drawable.ic_arrow_right_green);

                    if (mCurrentIndex == 0) {
                        mImageViewLeftArrow.setBackgroundResource(R.drawable.ic_arrow_left_gray);
                    } else {
                        mImageViewLeftArrow.setBackgroundResource(R.drawable.ic_arrow_left_green);
                    }
                }
            }
        });

        mImageViewRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps right but stops at the last car. With no cars, size - 1 is -1, so the
                // index does not move.
                if (mCurrentIndex < mCars.size() - 1) {
                    mCurrentIndex++;
                }
                if (mCars.size() == 0) {
                    mPlateNumberTextView.setText("N/A");
                    mImageViewRightArrow.setBackgroundResource(R.drawable.ic_arrow_right_gray);
                    mImageViewLeftArrow.setBackgroundResource(R.drawable.ic_arrow_left_gray);
                } else if (mCars.size() == 1) {
                    mPlateNumberTextView.setText("Plate: " + mCars.get(mCurrentIndex).getPlateNumber());
                    mImageViewRightArrow.setBackgroundResource(R.drawable.ic_arrow_right_gray);
                    mImageViewLeftArrow.setBackgroundResource(R.drawable.ic_arrow_left_gray);
                } else {
                    mPlateNumberTextView.setText("Plate: " + mCars.get(mCurrentIndex).getPlateNumber());
                    // With two or more cars the index is at least 1 after any right click, so the
                    // left arrow is always green here.
                    mImageViewLeftArrow.setBackgroundResource(R.drawable.ic_arrow_left_green);

                    if (mCurrentIndex == mCars.size() - 1) {
                        mImageViewRightArrow.setBackgroundResource(R.drawable.ic_arrow_right_gray);
                    } else {
                        mImageViewRightArrow.setBackgroundResource(R.drawable.ic_arrow_right_green);
                    }
                }
            }
        });

        mImageViewAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is allowed while fewer than four cars are stored. A fifth attempt only
                // shows a toast.
                if (mCars.size() < 4) { // MAXIMUM 4cars only
                    launchAddCarDialog();
                } else {
                    Utils.toastMessage("Reached maximum car limit.");
                }
            }
        });

        // Starts on the first car in id order.
        mCars = getCarsFromDb();
        mCurrentIndex = 0;
    }

    /**
     * Schedules three broadcasts to AlarmReceiver on the elapsed-realtime clock, each offset from
     * now: a reminder before expiry (code 1), an expiry notice (code 2) and a grace-ended notice
     * (code 3). The server's UTC times are converted to local time before being compared with the
     * device clock.
     */
    public void setAlarm(Reservation reservation) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        DateTime expiryTime = TimeUtils.convertUTCToLocal(reservation.getExpiryTime());
        DateTime expiryTimeWithGrace = TimeUtils.convertUTCToLocal(reservation.getExpiryTimeWithGrace());
        DateTime currentTime = TimeUtils.getDeviceDateTime();

        Interval intervalBeforeReservationExpires = new Interval(currentTime, expiryTime);
        // Seconds until expiry. Joda's Interval rejects an end before its start, so this requires
        // an expiry no earlier than now.
        long timeBeforeReservationExpires = intervalBeforeReservationExpires.toDuration().getStandardSeconds();

        Interval intervalBeforeReservationWithGraceExpires = new Interval(currentTime, expiryTimeWithGrace);
        long timeBeforeReservationWithGraceExpires = intervalBeforeReservationWithGraceExpires.toDuration().getStandardSeconds();

        // The stored value is an index into ParkConfig.NOTIFICATION_TIME, in minutes. A negative
        // index falls back to entry 0.
        int notificationTimeIndex = ParkPreference.getInstance().getNotificationTime();
        if (notificationTimeIndex < 0) {
            notificationTimeIndex = 0;
        }
        // For example, an entry of 10 gives 600.
        int notificationTimeInSeconds = ParkConfig.NOTIFICATION_TIME[notificationTimeIndex] * 60;

        // When less time is left than the lead time, the reminder fires at once and reports the
        // real minutes left. For example, 300 s left with a 600 s lead fires now with "5".
        if (timeBeforeReservationExpires < notificationTimeInSeconds) {
            // All alarms use fixed request codes, and FLAG_UPDATE_CURRENT gives a new
            // reservation's extras to the alarm with the same code. Codes 1, 2 and 3 each hold
            // one pending reminder.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    this, 1, new Intent(this, AlarmReceiver.class)
                            .putExtra(AlarmReceiver.EXTRA_STRING_NOTIFICATION_TIME, String.valueOf(timeBeforeReservationExpires / 60))
                            .putExtra(AlarmReceiver.EXTRA_INT_SPIEL_TYPE, AlarmReceiver.TYPE_SPIEL_ABOUT_TO_EXPIRE), PendingIntent.FLAG_UPDATE_CURRENT);

            // From KitKat on, set may delay or batch alarms, so setExact keeps the exact time;
            // before KitKat, set is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime(), pendingIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime(), pendingIntent);
            }
        } else {
            // Otherwise the reminder reports the configured lead in minutes, for example "10".
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    this, 1, new Intent(this, AlarmReceiver.class)
                            .putExtra(AlarmReceiver.EXTRA_STRING_NOTIFICATION_TIME, String.valueOf(ParkConfig.NOTIFICATION_TIME[notificationTimeIndex]))
                            .putExtra(AlarmReceiver.EXTRA_INT_SPIEL_TYPE, AlarmReceiver.TYPE_SPIEL_ABOUT_TO_EXPIRE), PendingIntent.FLAG_UPDATE_CURRENT);

            // An elapsedRealtime deadline in milliseconds. For
            // example, 1800 s left with a 600 s lead gives now + 1,200,000 ms.
            long notificationElapsedRealtimeMillis = 1000 * (timeBeforeReservationExpires - notificationTimeInSeconds) + SystemClock.elapsedRealtime();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        notificationElapsedRealtimeMillis, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        notificationElapsedRealtimeMillis, pendingIntent);
            }
        }

        // length of the grace period in seconds
        long gracePeriodSeconds = timeBeforeReservationWithGraceExpires - timeBeforeReservationExpires;

        // Both expiry notices carry the grace length in whole minutes. For example, expiry in 1800
        // s and grace end in 2700 s give 900 s, sent as "15".
        PendingIntent reservationExpiredPendingIntent = PendingIntent.getBroadcast(
                this, 2, new Intent(this, AlarmReceiver.class)
                        .putExtra(AlarmReceiver.EXTRA_STRING_NOTIFICATION_TIME, String.valueOf(gracePeriodSeconds / 60))
                        .putExtra(AlarmReceiver.EXTRA_INT_SPIEL_TYPE, AlarmReceiver.TYPE_SPIEL_RESERVATION_EXPIRED), PendingIntent.FLAG_UPDATE_CURRENT);

        // Fires at expiry: now plus 1000 × the seconds left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    (1000 * timeBeforeReservationExpires) + SystemClock.elapsedRealtime(), reservationExpiredPendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    (1000 * timeBeforeReservationExpires) + SystemClock.elapsedRealtime(), reservationExpiredPendingIntent);
        }

        PendingIntent gracePeriodExpiredPendingIntent = PendingIntent.getBroadcast(
                this, 3, new Intent(this, AlarmReceiver.class)
                        .putExtra(AlarmReceiver.EXTRA_STRING_NOTIFICATION_TIME, String.valueOf(gracePeriodSeconds / 60))
                        .putExtra(AlarmReceiver.EXTRA_INT_SPIEL_TYPE, AlarmReceiver.TYPE_SPIEL_RESERVATION_WITH_GRACE_PERIOD_EXPIRED), PendingIntent.FLAG_UPDATE_CURRENT);

        // Fires when the grace period ends, at now plus 1000 × the seconds to that end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    (1000 * timeBeforeReservationWithGraceExpires) + SystemClock.elapsedRealtime(), gracePeriodExpiredPendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    (1000 * timeBeforeReservationWithGraceExpires) + SystemClock.elapsedRealtime(), gracePeriodExpiredPendingIntent);
        }
    }

    /**
     * The plate and product id are sent for this area. The reply comes back to onEvent as 714, and
     * the progress dialog stays up until either reply arrives.
     */
    public void requestReservation(ReservationProduct product, String plateNumber) {
        HashMap<String, String> params = ParkSDKRequestBodyCreator.createReserveInParkingAreaRequest(plateNumber, String.valueOf(product.getId()));
        sendRequestToService(new RequestMessageEvent(714, mParkingArea.getId(), params));
        showProgressDialog();
    }

    /**
     * The reply comes back to onEvent as 724, where the car is stored and its picture renamed.
     */
    public void requestAddCar(Car car) {
        HashMap<String, String> params = ParkSDKRequestBodyCreator.createAddCarRequest(car);
        sendRequestToService(new RequestMessageEvent(724, params));
        showProgressDialog();
    }

    /**
     * The remaining credits from the reservation replace the stored user's credits.
     */
    public void processReservation(Reservation reservation) {
        User user = ParkPreference.getInstance().getUser().get();
        user.setRemainingCredits(reservation.getRemainingCredits());

        // The updated user and the active reservation are saved in one chain.
        ParkPreference.getInstance()
                .setUser(user)
                .setActiveReservation(reservation)
                .save();

        // Dismissing the receipt closes this screen. The alarms are scheduled right after the
        // receipt is shown.
        ReservationReceiptDialog dialog = new ReservationReceiptDialog(this, user, mParkingArea, reservation, true);
        dialog.getMaterialDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
        setAlarm(reservation);
    }

    private void updateScreen() {
        // Redraws everything from mParkingArea, the stored user, mCars and mCurrentIndex, and
        // attaches the confirm listener again.
        mParkingNameTextView.setText(mParkingArea.getName());

        if (mCurrentLatLng != null) {
            double distance = LocationUtils.getDistanceInMetersBetween(mCurrentLatLng.latitude, mCurrentLatLng.longitude,
                    mParkingArea.getLatitude(), mParkingArea.getLongitude());

            // The distance in meters is turned into kilometers with the two-decimal pattern; for
            // example, 1234 m becomes 1.234 before formatting.
            String distanceKm = StringUtils.formatDecimal(distance / 1000, "#.00");
            mParkingAddressTextView.setText(mParkingArea.getAddress() + " | " + distanceKm + " km");
        } else {
            mParkingAddressTextView.setText(mParkingArea.getAddress());
        }

        mParkingRateTextView.setText(mParkingArea.getParkingRateDescription());

        User user = ParkPreference.getInstance().getUser().get();
        mUserNameTextView.setText(user.getFirstName() + " " + user.getLastName());
        mRemainingCredits.setText(user.getRemainingCredits() + " Credits Remaining");

        // The screen redraws with mCurrentIndex, and the arrows are green where more cars lie in
        // that direction, as the arrow clicks colour them.
        mImageViewLeftArrow.setBackgroundResource(mCurrentIndex > 0 ? R.drawable.ic_arrow_left_green : R.drawable.ic_arrow_left_gray);

        // "N/A" marks that no car exists. The confirm click checks mCars, not this text.
        if (mCars.size() == 0) {
            mPlateNumberTextView.setText("N/A");
            mImageViewRightArrow.setBackgroundResource(R.drawable.ic_arrow_right_gray);
        } else if (mCars.size() == 1) {
            mPlateNumberTextView.setText("Plate: " + mCars.get(mCurrentIndex).getPlateNumber());
            mImageViewRightArrow.setBackgroundResource(R.drawable.ic_arrow_right_gray);
        } else if (mCars.size() == 2) {
            mPlateNumberTextView.setText("Plate: " + mCars.get(mCurrentIndex).getPlateNumber());
            mImageViewRightArrow.setBackgroundResource(mCurrentIndex < mCars.size() - 1 ? R.drawable.ic_arrow_right_green : R.drawable.ic_arrow_right_gray);
        } else {
            mPlateNumberTextView.setText("Plate: " + mCars.get(mCurrentIndex).getPlateNumber());
            mImageViewRightArrow.setBackgroundResource(mCurrentIndex < mCars.size() - 1 ? R.drawable.ic_arrow_right_green : R.drawable.ic_arrow_right_gray);
        }

        // Only the first "initial" product is used, and break stops the loop there. If there is
        // none, the fee and duration keep their previous text and no confirm listener is set here.
        for (final ReservationProduct product : mParkingArea.getReservationProducts()) {
            if (product.getType().equals(PRODUCT_TYPE_INITIAL)) {
                mReservationFeeTextView.setText(product.getCostInCredits() + " Credits");
                mReservationDurationTextView.setText(TimeUtils.convertSecondsToMinutes(product.getAdvertisedDuration()) + " Min");

                // The listener is replaced on each redraw and captures the product found in this
                // loop.
                mConfirmReserveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCars.size() != 0) {
                            // The plate is read back from the label by splitting on "Plate: ", so
                            // the label format set above and this split must stay in step; for
                            // example, "Plate: ABC 123" gives "ABC 123".
                            String plateNumber = mPlateNumberTextView.getText().toString().split("Plate: ")[1];
                            requestReservation(product, plateNumber);
                        } else {
                            // With no car stored, confirm opens the add-car dialog instead of
                            // reserving.
                            launchAddCarDialog();
                        }
                    }
                });

                break;
            }
        }
    }
}
