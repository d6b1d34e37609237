/*
 * Drives the map screen: parking-area markers on a map, a bottom panel for the selected area, a
 * car strip and a notification bar. The host activity supplies data through setters such as
 * setUser, setCar, setReservation and addParkingArea, and each setter updates its fields and then
 * calls updateScreen or updateCar to redraw. The setters rely on the views bound in onCreateView
 * and the map child fragment found in initialize, so they only work after onViewCreated. Every
 * user action, and the end of a reservation countdown, is passed back to the activity through
 * MainFragmentListener. The selected area, the reservation and its parking area are shared state
 * that the marker icons, the reserve/direction button, the notification bar and the countdown all
 * read.
 */
package com.gartevex.parkph.fragment;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.Optional;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.gartevex.parkph.R;
import com.gartevex.parkph.helper.BitmapFactory;
import com.gartevex.parkph.helper.BitmapFactory.BitmapFactoryCallback;
import com.gartevex.parkph.helper.CustomCountDownTimer;
import com.gartevex.parkph.helper.FileHelper;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.ParkingArea;
import com.gartevex.parkph.sdk.model.Reservation;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.ImageUtils;
import com.gartevex.parkph.utils.LocationUtils;
import com.gartevex.parkph.utils.StringUtils;
import com.gartevex.parkph.utils.TimeUtils;
import com.gartevex.parkph.utils.animations.SuperAnimatorListener;
import com.gartevex.parkph.view.CropCircleTransformation;

import java.io.File;
import java.util.List;

import org.joda.time.Interval;

/**
 * Map screen: a map of parking-area markers with a bottom panel for the selected area, a car strip
 * and a notification bar. It shows the selected area, any active reservation and its countdown.
 * All user actions go out through the host activity, which must implement
 * MainFragmentListener.
 */
public class MainFragment extends Fragment implements GoogleMapFragment.GoogleMapFragmentListener {

    /**
     * Car shown in the car strip; updateCar shows it only while a user is also set.
     */
    private Optional<Car> mCar = Optional.absent();

    private CropCircleTransformation mCropCircleTransformation;

    /**
     * Last area passed to updateScreen. It is only ever set here, never cleared, so once an area
     * has been chosen the bottom panel stays visible and later updateScreen(null) calls redraw
     * that same area.
     */
    private Optional<ParkingArea> mCurrentParkingArea = Optional.absent();

    /**
     * Device position used only for the distance in the rate line; until it is set, the rate line
     * shows the rate alone.
     */
    private Optional<LatLng> mCurrentPositionLatLng = Optional.absent();

    /**
     * At most one countdown is live, because startCountDownTimer cancels this one before it
     * creates the next.
     */
    private CustomCountDownTimer mCustomCountDownTimer;

    GoogleMapFragment mGoogleMapFragment;

    ImageView mImageViewCar;

    ImageView mImageViewExpandIcon;

    ImageView mImageViewNotificationIcon;

    ImageView mImageViewReserveDirectionIcon;

    LinearLayout mLinearLayoutContainer;

    MainFragmentListener mMainFragmentListener;

    TextView mTextViewExpandDescription;

    TextView mTextViewNotificationAction;

    TextView mTextViewNotificationDescription;

    TextView mTextViewParkingAreaAddress;

    TextView mTextViewParkingAreaName;

    TextView mTextViewParkingAreaRate;

    TextView mTextViewReserveDirectionDescription;

    ViewGroup mViewGroupBottom;

    ViewGroup mViewGroupExpand;

    ViewGroup mViewGroupLocation;

    ViewGroup mViewGroupMenu;

    ViewGroup mViewGroupNotification;

    ViewGroup mViewGroupParkingArea;

    ViewGroup mViewGroupReserveDirection;

    ViewGroup mViewGroupSearch;

    View mViewMenuRound;

    /**
     * Kept together with mReservation; removeReservation acts only when both are present and
     * clears both.
     */
    Optional<ParkingArea> mReservedParkingArea = Optional.absent();

    Optional<Reservation> mReservation = Optional.absent();

    View mViewSearchRound;

    Optional<User> mUser = Optional.absent();

    /**
     * @param imageView - ImageView
     * @param car - Car
     */
    private void loadImage(ImageView imageView, Car car) {
        // A null car, or a car without a stored image file, falls through to the placeholder icon.
        if (null != car) {
            File carImageFile = FileHelper.getCarImageFile(getActivity(), car.getPlateNumber());

            if (null != carImageFile) {
                // Loads the stored image cropped to a circle with mCropCircleTransformation, which
                // initialize creates.
                ImageUtils.loadImage(imageView, carImageFile, mCropCircleTransformation, true);

                return;
            }
        }

        imageView.setBackgroundResource(R.drawable.car_placeholder_icon);
    }

    /**
     * @param latLng - LatLng
     */
    public void addMyLocation(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker());

        // Uses the fixed id 1000000 rather than a parking-area id, with the default map pin
        // instead of a labeled bitmap.
        mGoogleMapFragment.addMarker(1000000, markerOptions);
    }

    public void addParkingArea(final ParkingArea parkingArea) {
        // An area counts as reserved only when its id matches the parking-area id stored on the
        // current reservation.
        boolean isReserved = mReservation.isPresent() && (mReservation.get().getParkingAreaId() == parkingArea.getId());

        // The marker is added in the callback, once the labeled bitmap is ready, not when this
        // method returns.
        createLabeledBitmap(parkingArea, isReserved, new BitmapFactory.BitmapFactoryCallback() {
            @Override
            public void onBitmapCreated(Bitmap bitmap) {
                MarkerOptions markerOptions = createMarkerOptions(parkingArea, bitmap);

                mGoogleMapFragment.addMarker(parkingArea.getId(), markerOptions);
            }
        });
    }

    /**
     * @param parkingAreaList - List<ParkingArea>
     */
    public void addParkingArea(List<ParkingArea> parkingAreaList) {
        // Each area gets its own bitmap request and marker; an empty list adds nothing.
        for (ParkingArea parkingArea : parkingAreaList) {
            addParkingArea(parkingArea);
        }
    }

    public void animateMenu(final Runnable runnable, boolean isPressed) {
        // A press always animates, but a release animates only if the view is still enlarged, so
        // onResume's release call does nothing when the circle is already at scale 1.
        if (isPressed || (mViewMenuRound.getScaleX() != 1)) {
            // Grows the round view to 43 times its size (accelerating) to cover the screen on
            // press, or shrinks it back to 1 (decelerating) on release, over 300 ms; the runnable
            // runs when the animation ends, so the menu callback fires after the circle has grown.
            ViewPropertyAnimator.animate(mViewMenuRound).scaleX(isPressed ? 43.0F : 1.0F).scaleY(!isPressed ? 1.0F : 43.0F).setDuration(300)
                    .setInterpolator(isPressed ? new AccelerateInterpolator() : new DecelerateInterpolator())
                    .setListener(new SuperAnimatorListener(mViewMenuRound, !isPressed).setOnAnimationEnd(runnable)).start();
        }
    }

    public void animateSearch(final Runnable runnable, boolean isPressed) {
        // Same press and release rule as animateMenu, applied to the search circle.
        if (isPressed || (mViewSearchRound.getScaleX() != 1)) {
            ViewPropertyAnimator.animate(mViewSearchRound).scaleX(isPressed ? 43.0F : 1.0F).scaleY(!isPressed ? 1.0F : 43.0F).setDuration(300)
                    .setInterpolator(isPressed ? new AccelerateInterpolator() : new DecelerateInterpolator())
                    .setListener(new SuperAnimatorListener(mViewSearchRound, !isPressed).setOnAnimationEnd(runnable)).start();
        }
    }

    /**
     * @param parkingArea - ParkingArea
     * @param isReserved - boolean
     * @param bitmapFactoryCallback - BitmapFactoryCallback
     */
    public void createLabeledBitmap(ParkingArea parkingArea, boolean isReserved, final BitmapFactory.BitmapFactoryCallback bitmapFactoryCallback) {
        // Plain areas get an inactive pin labeled "P".
        String text = "P";
        int resource = R.drawable.pin_inactive_icon;

        // The reserved check comes first, so a reserved affiliate area shows "R" rather than its
        // slot count.
        if (isReserved) {
            text = "R";
            resource = R.drawable.pin_reserve_icon;
        } else if (parkingArea.isAffiliate()) {
            // For example, an affiliate area with 12 free slots and no reservation gets the active
            // pin labeled "12".
            text = String.valueOf(parkingArea.getAvailableSlots());
            resource = R.drawable.pin_active_icon;
        }

        BitmapFactory.createLabeledBitmap(text, resource, bitmapFactoryCallback);
    }

    /**
     * @param parkingArea - ParkingArea
     * @return MarkerOptions
     */
    public MarkerOptions createMarkerOptions(ParkingArea parkingArea, Bitmap bitmap) {
        // Places the marker at the area's coordinates with the labeled bitmap from
        // createLabeledBitmap as its icon.
        LatLng latLng = new LatLng(parkingArea.getLatitude(), parkingArea.getLongitude());

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

        return markerOptions;
    }

    public void hideParkingAreaDescription() {
        // Collapsed state: the reserve/direction button is visible and every text is held to one
        // line; toggleParkingAreaDescription reads that button's visibility as the
        // expanded/collapsed flag.
        mViewGroupReserveDirection.setVisibility(View.VISIBLE);

        mTextViewParkingAreaAddress.setSingleLine(true);
        mTextViewParkingAreaName.setSingleLine(true);
        mTextViewParkingAreaRate.setSingleLine(true);

        mTextViewParkingAreaAddress.setMaxLines(1);
        mTextViewParkingAreaName.setMaxLines(1);
        mTextViewParkingAreaRate.setMaxLines(1);
    }

    public void initialize() {
        // enableTransitionType exists only from API 16, so older devices resize the container
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mLinearLayoutContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

        // The map is a child fragment declared in this layout, so it can be found only after the
        // view has been created.
        mGoogleMapFragment = (GoogleMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_main_activity_view_group_map);
        mGoogleMapFragment.setGoogleMapFragmentListener(this);

        // Tapping the car strip shows or hides the car text.
        mViewGroupExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCarDescription();
            }
        });

        mViewGroupParkingArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleParkingAreaDescription();
            }
        });

        mViewGroupMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told about the menu tap only after the growing-circle animation
                // ends; onResume shrinks the circle again.
                animateMenu(new Runnable() {
                    @Override
                    public void run() {
                        mMainFragmentListener.onMainFragmentMenuClick();
                    }
                }, true);
            }
        });

        mViewGroupSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateSearch(new Runnable() {
                    @Override
                    public void run() {
                        mMainFragmentListener.onMainFragmentSearchClick();
                    }
                }, true);
            }
        });

        mViewGroupLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMainFragmentListener.onMainFragmentLocationClick();
            }
        });

        // Created here, after the views are bound, because loadImage passes it to every car image
        // load.
        mCropCircleTransformation = new CropCircleTransformation();
    }

    /**
     * @param latLng - LatLng
     * @param zoom - int
     */
    public void moveMapTo(LatLng latLng, int zoom) {
        mGoogleMapFragment.moveToLocation(latLng, zoom);
    }

    /**
     * @param parkingArea - ParkingArea
     */
    public void moveMapTo(ParkingArea parkingArea, int zoom) {
        // Besides moving the camera, this selects the area, so the bottom panel shows it.
        mGoogleMapFragment.moveToLocation(new LatLng(parkingArea.getLatitude(), parkingArea.getLongitude()), zoom);

        updateScreen(parkingArea);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException if the host activity does not implement
        // MainFragmentListener.
        mMainFragmentListener = (MainFragmentListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_layout, container, false);

        // Fills the annotated view fields through MainFragment$$ViewInjector; initialize and every
        // update method depend on this having run.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onGoogleMapFragmentLoaded() {
        mMainFragmentListener.onMainFragmentMapLoaded();
    }

    @Override
    public boolean onGoogleMapFragmentMarkerClick(int id, Marker marker) {
        mMainFragmentListener.onMainFragmentMapMarkerClick(id, marker);

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the last selected area, if any, without changing the selection.
        updateScreen(null);

        // Shrinks both circles that were enlarged when the menu or search was opened; with a null
        // runnable nothing else runs.
        animateMenu(null, false);
        animateSearch(null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown holds the views and the listener; it ends with the screen.
        stopCountDownTimer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has bound the views, which initialize needs.
        initialize();
    }

    public void removeCar() {
        mCar = Optional.absent();

        updateCar();
    }

    public void removeReservation() {
        // Does nothing unless a reservation and its parking area are both held.
        if (mReservation.isPresent() && mReservedParkingArea.isPresent()) {
            mReservation = Optional.absent();

            // mReservation is cleared first so the re-added marker is drawn as not reserved, with
            // an inactive "P" pin or the slot count.
            addParkingArea(mReservedParkingArea.get());
            mReservedParkingArea = Optional.absent();

            // Redraws the panel so the button returns to "Reserve" and the notification returns to
            // credits before the countdown is cancelled.
            updateScreen(null);
            stopCountDownTimer();
        }
    }

    public void removeUser() {
        mUser = Optional.absent();

        updateScreen(null);
    }

    /**
     * @param car - Car
     */
    public void setCar(Car car) {
        // Optional.of throws NullPointerException on a null car; removeCar is the way to clear it.
        mCar = Optional.of(car);

        updateCar();
    }

    /**
     * @param latLng - LatLng
     */
    public void setCurrentPositionLatLng(LatLng latLng) {
        // Optional.of throws on null, so the position cannot be cleared here.
        mCurrentPositionLatLng = Optional.of(latLng);
    }

    /**
     * @param reservation - Reservation
     * @param parkingArea - ParkingArea
     */
    public void setReservation(Reservation reservation, ParkingArea parkingArea) {
        // Both fields are set before addParkingArea so its reserved check matches and the marker
        // is redrawn with the "R" pin.
        mReservedParkingArea = Optional.of(parkingArea);
        mReservation = Optional.of(reservation);

        addParkingArea(parkingArea);

        updateScreen(parkingArea);
        // Starts counting only after updateScreen has made the notification bar visible, since the
        // timer writes into that bar's description text.
        startCountDownTimer();
    }

    /**
     * @param user - User
     */
    public void setUser(User user) {
        mUser = Optional.of(user);

        updateScreen(null);
    }

    public void showParkingAreaDescription() {
        // Expanded state: hides the reserve/direction button and lets each text use up to five
        // lines.
        mViewGroupReserveDirection.setVisibility(View.GONE);

        mTextViewParkingAreaAddress.setSingleLine(false);
        mTextViewParkingAreaName.setSingleLine(false);
        mTextViewParkingAreaRate.setSingleLine(false);

        mTextViewParkingAreaAddress.setMaxLines(5);
        mTextViewParkingAreaName.setMaxLines(5);
        mTextViewParkingAreaRate.setMaxLines(5);
    }

    public void startCountDownTimer() {
        // Cancels any running countdown first, so a restart never leaves two timers writing the
        // same text.
        stopCountDownTimer();

        if (!mReservation.isPresent() && !mReservedParkingArea.isPresent()) {
            return;
        }

        final Reservation reservation = mReservation.get();

        // When even the grace period has already passed, the listener is told at once and no timer
        // is started.
        if (TimeUtils.getDeviceDateTime().getMillis() >= TimeUtils.convertUTCToLocal(reservation.getExpiryTimeWithGrace()).getMillis()) {
            mMainFragmentListener.onMainFragmentTimerFinished(reservation);

            return;
        }

        boolean isGrace = false;

        Interval interval;

        // Count down to the expiry time first, then through the grace period
        if (TimeUtils.getDeviceDateTime().getMillis() >= TimeUtils.convertUTCToLocal(reservation.getExpiryTime()).getMillis()) {
            // Already past plain expiry, so this run counts down to the end of the grace period.
            isGrace = true;

            interval = new Interval(TimeUtils.getDeviceDateTime(), TimeUtils.convertUTCToLocal(reservation.getExpiryTimeWithGrace()));
        } else {
            // With expiry at 10:00, a grace end of 10:15 and a time of 09:50, this run counts 10
            // minutes and then restarts, the restart counts the remaining 15, and only then is the
            // listener told.
            interval = new Interval(TimeUtils.getDeviceDateTime(), TimeUtils.convertUTCToLocal(reservation.getExpiryTime()));
        }

        // The anonymous timer below needs a final copy of the phase flag.
        final boolean finalIsGrace = isGrace;
        // Counts the time really left, ticking every second into the notification text.
        mCustomCountDownTimer = new CustomCountDownTimer(interval.toDurationMillis(), 1000L, mTextViewNotificationDescription) {
            @Override
            public void onFinish() {
                // The end of the grace phase finishes the reservation; the end of the first phase
                // restarts the method, which then enters the grace phase.
                if (finalIsGrace) {
                    mMainFragmentListener.onMainFragmentTimerFinished(reservation);
                } else {
                    startCountDownTimer();
                }
            }
        };

        mCustomCountDownTimer.setMinutesFormat("%s:%s minutes remaining - ");
        mCustomCountDownTimer.setSecondsFormat("%s seconds remaining - ");
        mCustomCountDownTimer.start();
    }

    public void stopCountDownTimer() {
        // A null check, since no timer exists until a reservation has been started; cancel leaves
        // the field set, and the next start cancels it again harmlessly.
        if (null != mCustomCountDownTimer) {
            mCustomCountDownTimer.cancel();
        }
    }

    public void toggleCarDescription() {
        // The text's own visibility is the open/closed flag, and the arrow icon is flipped to
        // match.
        if (mTextViewExpandDescription.getVisibility() == View.GONE) {
            mImageViewExpandIcon.setBackgroundResource(R.drawable.expand_icon_reverse);
            mTextViewExpandDescription.setVisibility(View.VISIBLE);
        } else {
            mImageViewExpandIcon.setBackgroundResource(R.drawable.expand_icon);
            mTextViewExpandDescription.setVisibility(View.GONE);
        }
    }

    public void toggleParkingAreaDescription() {
        // Taps are ignored while the area panel is hidden.
        if (mViewGroupParkingArea.getVisibility() == View.GONE) {
            return;
        }

        // A hidden button means the description is expanded, so the tap collapses it, and
        // otherwise the tap expands it.
        if (mViewGroupReserveDirection.getVisibility() == View.GONE) {
            hideParkingAreaDescription();
        } else {
            showParkingAreaDescription();
        }
    }

    public void updateCar() {
        // Both a user and a car are needed; without either, the strip shows "No Default Car" and
        // the placeholder image.
        if (!mUser.isPresent() || !mCar.isPresent()) {
            mTextViewExpandDescription.setText("No Default Car");

            loadImage(mImageViewCar, null);

            return;
        }

        Car car = mCar.get();
        // A non-empty brand is put before the plate, so brand "B" and plate "ABC 123" give "B -
        // ABC 123", while an empty brand shows the plate alone.
        String brand = (!TextUtils.isEmpty(car.getBrand())) ? car.getBrand() + " - " : "";

        mTextViewExpandDescription.setText(brand + car.getPlateNumber());

        loadImage(mImageViewCar, car);
    }

    public void updateNotification() {
        // Without a user the bar stays hidden, even when a reservation is held.
        if (!mUser.isPresent()) {
            mViewGroupNotification.setVisibility(View.GONE);
        } else if (mReservation.isPresent()) {
            mViewGroupNotification.setVisibility(View.VISIBLE);

            mTextViewNotificationAction.setText("view receipt");

            mImageViewNotificationIcon.setBackgroundResource(R.drawable.clock_icon);

            // The click listener is replaced on every redraw; the receipt click reads the user,
            // the reserved area and the reservation when tapped.
            mViewGroupNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMainFragmentListener.onMainFragmentViewReceiptClick(mUser.get(), mReservedParkingArea.get(), mReservation.get());
                }
            });
        } else {
            // The description text is left alone in the reservation branch because the countdown
            // writes it; only this credits branch sets it.
            mViewGroupNotification.setVisibility(View.VISIBLE);

            mTextViewNotificationAction.setText("buy credits");

            mImageViewNotificationIcon.setBackgroundResource(R.drawable.coin_icon);
            mTextViewNotificationDescription.setText(mUser.get().getRemainingCredits() + " credits remaining - ");

            mViewGroupNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMainFragmentListener.onMainFragmentBuyCreditsClick();
                }
            });
        }
    }

    /**
     * @param parkingArea - ParkingArea
     */
    public void updateParkingAreaDescription(ParkingArea parkingArea) {
        mTextViewParkingAreaName.setText(parkingArea.getName());
        mTextViewParkingAreaAddress.setText(parkingArea.getAddress());

        if (mCurrentPositionLatLng.isPresent()) {
            // The distance is computed in meters and divided by 1000, so 1534 m becomes 1.534
            // before it is formatted with the "#.00" pattern and shown with " km".
            double distance = LocationUtils.getDistanceInMetersBetween(mCurrentPositionLatLng.get().latitude, mCurrentPositionLatLng.get().longitude, parkingArea.getLatitude(), parkingArea.getLongitude()) / 1000.0;
            String description = StringUtils.formatDecimal(distance, "#.00");

            mTextViewParkingAreaRate.setText(parkingArea.getParkingRateDescription() + " | " + description + " km");
        } else {
            mTextViewParkingAreaRate.setText(parkingArea.getParkingRateDescription());
        }
    }

    /**
     * @param parkingArea - ParkingArea
     */
    public void updateReserveDirectionButton(final ParkingArea parkingArea) {
        // Any held reservation counts here, whether or not it is for this area.
        boolean isReservedValid = mReservation.isPresent();
        boolean isParkingAreaAffiliated = parkingArea.isAffiliate();

        final LatLng latLng = new LatLng(parkingArea.getLatitude(), parkingArea.getLongitude());

        // An affiliate area with a reservation held offers directions on the accent background.
        if (isReservedValid && isParkingAreaAffiliated) {
            mViewGroupReserveDirection.setBackgroundResource(R.drawable.accent_button_background);
            mImageViewReserveDirectionIcon.setBackgroundResource(R.drawable.direction_white_icon);
            mTextViewReserveDirectionDescription.setText("Direction");

            mViewGroupReserveDirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMainFragmentListener.onMainFragmentDirectionClick(latLng);
                }
            });
        } else if (isParkingAreaAffiliated) {
            mViewGroupReserveDirection.setBackgroundResource(R.drawable.accent_button_background);
            mImageViewReserveDirectionIcon.setBackgroundResource(R.drawable.reserve_icon);
            mTextViewReserveDirectionDescription.setText("Reserve");

            mViewGroupReserveDirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMainFragmentListener.onMainFragmentReserveClick(parkingArea);
                }
            });
        } else {
            mViewGroupReserveDirection.setBackgroundResource(R.drawable.accent_button_background_sub);
            mImageViewReserveDirectionIcon.setBackgroundResource(R.drawable.direction_white_icon);
            mTextViewReserveDirectionDescription.setText("Direction");

            mViewGroupReserveDirection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMainFragmentListener.onMainFragmentDirectionClick(latLng);
                }
            });
        }
    }

    /**
     * @param parkingArea - ParkingArea
     */
    public void updateScreen(ParkingArea parkingArea) {
        // A null argument keeps the current selection, which is how onResume, setUser and
        // removeReservation refresh the panel without changing the area.
        if (null != parkingArea) {
            mCurrentParkingArea = Optional.of(parkingArea);
        }

        if (mCurrentParkingArea.isPresent()) {
            mViewGroupBottom.setVisibility(View.VISIBLE);

            // Every redraw returns the description to its collapsed, single-line state.
            hideParkingAreaDescription();

            updateNotification();
            updateParkingAreaDescription(mCurrentParkingArea.get());
            updateReserveDirectionButton(mCurrentParkingArea.get());
        } else {
            // With no area ever selected, both the bottom panel and the notification bar stay
            // hidden.
            mViewGroupBottom.setVisibility(View.GONE);

            mViewGroupNotification.setVisibility(View.GONE);
        }
    }

    /**
     * The host activity must implement this interface, as the cast in onAttach requires; all taps
     * and the timer's end reach the activity through it.
     */
    public interface MainFragmentListener {

        public void onMainFragmentBuyCreditsClick();

        /**
         * @param latLng - LatLng
         */
        public void onMainFragmentDirectionClick(LatLng latLng);

        public void onMainFragmentLocationClick();

        public void onMainFragmentMapLoaded();

        /**
         * @param id - int
         * @param marker - Marker
         */
        public void onMainFragmentMapMarkerClick(int id, Marker marker);

        public void onMainFragmentMenuClick();

        /**
         * @param parkingArea - ParkingArea
         */
        public void onMainFragmentReserveClick(ParkingArea parkingArea);

        public void onMainFragmentSearchClick();

        /**
         * @param reservation - Reservation
         */
        public void onMainFragmentTimerFinished(Reservation reservation);

        /**
         * @param user - User
         * @param parkingArea - ParkingArea
         * @param reservation - Reservation
         */
        public void onMainFragmentViewReceiptClick(User user, ParkingArea parkingArea, Reservation reservation);
    }
}
