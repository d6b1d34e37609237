/*
 * Side menu screen that shows the user's name, remaining credits and a round picture of the first
 * stored car, and opens the packages, notification, transaction history and profile screens.
 * onCreate inflates the layout, binds the views and wires listeners in initialize. onResume calls
 * updateScreen, so name, credits and car image are read again from ParkPreference and the car
 * table each time the screen returns to the front. Logging out closes any Facebook session, wipes
 * stored cars, user and pending payment values, and replaces this screen with the login screen.
 */
package com.gartevex.parkph.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.Session;
import com.gartevex.parkph.ParkDatabase;
import com.gartevex.parkph.ParkPreference;
import com.gartevex.parkph.R;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.helper.FileHelper;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.ImageUtils;
import com.gartevex.parkph.view.ActionBarViewHolder;
import com.gartevex.parkph.view.CropCircleTransformation;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class MenuActivity extends BaseActionBarActivity {

    private CropCircleTransformation mCropCircleTransformation;

    /**
     * Package-private so the injector in this package can assign them; they stay null until
     * ButterKnife.inject runs in onCreate.
     */
    View mPackagesButton;
    View mNotificationsButton;
    View mTransactionHistoryButton;
    LinearLayout mLinearLayoutProfile;
    ImageView mImageViewCar;
    TextView mNameTextView;
    TextView mRemainingCreditsTextView;
    TextView mLogoutTextView;
    View mComingSoonText;

    /**
     * Shows the car's saved image cropped to a circle when a car is given and its file exists.
     * Otherwise, including a null car, it falls back to the driver background. Relies on
     * mCropCircleTransformation, which initialize sets before onResume first calls this.
     */
    private void loadImage(ImageView imageView, Car car) {
        File file = null;
        if (car != null) {
            file = FileHelper.getCarImageFile(MenuActivity.this, car.getPlateNumber());
        }
        if (file != null && file.exists()) {
            ImageUtils.loadImage(imageView, file, mCropCircleTransformation);
        } else {
            imageView.setBackgroundResource(R.drawable.bg_driver);
        }
    }

    @Override
    public void finish() {
        // Plays the slide-to-right exit with no enter animation; the action bar back button also
        // ends here.
        super.finish();
        overridePendingTransition(0, R.anim.slide_to_right);
    }

    /**
     * Takes the first car returned by queryAll("id"), or null when no car is stored, which
     * loadImage turns into the default background.
     */
    public Car getPrimaryCar() {
        List<Car> cars = ParkDatabase.getCarDAO().queryAll("id");
        Car car = null;
        if (cars.size() > 0) {
            car = cars.get(0);
        }
        return car;
    }

    public void initialize() {
        // remove default background
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        final ActionBarViewHolder actionBarViewHolder = new ActionBarViewHolder(this);
        actionBarViewHolder.hideTitle();
        actionBarViewHolder.hideRightButton();
        actionBarViewHolder.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPackagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPackagesActivity();
            }
        });

        mNotificationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNotificationActivity();
            }
        });

        mTransactionHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTransactionHistoryActivity();
            }
        });

        mLogoutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes and clears the Facebook token only when a session exists, then detaches
                // it so getActiveSession returns null.
                if (Session.getActiveSession() != null) {

                    Session.getActiveSession().closeAndClearTokenInformation();
                    Session.setActiveSession(null);
                }

                logout();
            }
        });

        mLinearLayoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchProfileActivity();
            }
        });

        // The blink runs at 300 ms per cycle, overriding whatever duration the blink_fast resource
        // declares.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink_fast);
        animation.setDuration(300); // 300 ms
        mComingSoonText.startAnimation(animation);

        mCropCircleTransformation = new CropCircleTransformation();
    }

    /**
     * Starts login and ends this screen, then sets a slide-in-from-bottom enter and slide-to-right
     * exit for the change.
     */
    public void launchLoginActivity() {
        startActivity(getActivityIntent(LoginActivity.class));
        supportFinishAfterTransition();
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.slide_to_right);
    }

    public void launchNotificationActivity() {
        startActivity(getActivityIntent(NotificationActivity.class));
    }

    public void launchPackagesActivity() {
        startActivity(getActivityIntent(PackagesActivity.class));
    }

    public void launchProfileActivity() {
        startActivity(getActivityIntent(ProfileActivity.class));
    }

    public void launchTransactionHistoryActivity() {
        startActivity(getActivityIntent(TransactionHistoryActivity.class));
    }

    /**
     * Clears stored cars, user, transaction history and the pending PayPal payment id and
     * transaction code. With those empty, the packages screen has nothing to re-verify on its next
     * start.
     */
    public void logout() {
        ParkDatabase.getCarDAO().deleteAll();
        ParkPreference.getInstance().deleteUser();
        ParkPreference.getInstance().setTransactionHistory("").save();
        ParkPreference.getInstance().setPaypalPaymentId("").save();
        ParkPreference.getInstance().setCreditPaymentTransactionCode("").save();
        launchLoginActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.inject(this);
        initialize();
    }

    @Override
    public void onEvent(FailureMessageEvent event) {
    }

    @Override
    public void onEvent(SuccessMessageEvent event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateScreen();
    }

    /**
     * Runs on every resume, so credits changed on the packages screen show up when the user comes
     * back. The name is first and last name joined by one space.
     */
    public void updateScreen() {
        User user = ParkPreference.getInstance().getUser().get();
        Timber.asTree().d("#updateScreen updating screen: " + user);
        mNameTextView.setText(user.getFirstName() + " " + user.getLastName());
        mRemainingCreditsTextView.setText(user.getRemainingCredits() + " credits remaining");
        loadImage(mImageViewCar, getPrimaryCar());
    }

}
