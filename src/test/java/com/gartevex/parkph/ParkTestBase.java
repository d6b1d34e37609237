/*
 * Base for Robolectric tests that run the app's screens against the backend object kept on
 * TestParkApplication. Subclasses seed a logged-in user with storeLoggedInUser, fake device state
 * (a Play Services package, location permission with a last GPS fix), find map markers, and poll
 * with waitFor while the main looper runs so asynchronous replies can land. After each test,
 * clearSingletons sets static instance fields to null by reflection: the EventBus default, five
 * DAOs, and the open helper with its database. The next test then does not pick up objects tied to
 * the previous test's application.
 */
package com.gartevex.parkph;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartevex.parkph.backend.ParkBackend;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.sdk.gson.UserDeserializer;
import com.gartevex.parkph.sdk.model.User;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test against the app as the user meets it, with the backend stand-in answering. The
 * app's process-wide singletons are cleared after each test, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ParkTestBase {

    /**
     * Every account made by storeLoggedInUser gets this password, so tests can sign in to read the
     * backend's copy of the account.
     */
    protected static final String PASSWORD = "secret123";

    /** Collects the replies the request handler posts. */
    public static class Replies {
        /**
         * Both reply kinds go into one list in arrival order, so a test can check which kind came
         * and in what sequence.
         */
        final List<Object> events = new ArrayList<>();

        public void onEvent(SuccessMessageEvent event) {
            events.add(event);
        }

        public void onEvent(FailureMessageEvent event) {
            events.add(event);
        }
    }

    /**
     * Reads a static field, so every call within a test returns the same backend object.
     */
    protected ParkBackend backend() {
        return TestParkApplication.backend;
    }

    /**
     * Runs the main looper until the condition holds, so that the backend's replies arrive.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second wall-clock budget. Each pass runs queued main-looper work, checks the
        // condition, then sleeps 10 ms so that background threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // fail throws AssertionError, so the method returns normally only once the condition has
        // returned true.
        fail("timed out waiting for the app");
    }

    protected static void installPlayServices() {
        // Registers an enabled package under the Play Services name, so a package-manager lookup
        // for it finds it installed.
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.google.android.gms";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageInfo.packageName;
        packageInfo.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    protected static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Location on and allowed, with the last GPS fix at lat, lng. */
    protected static void locateDeviceAt(double lat, double lng) {
        // Grants the permission, enables location and sets a GPS-provider fix carrying only
        // latitude and longitude.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf(locationManager()).setLocationEnabled(true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The map stand-in's marker views under v. */
    protected static List<ImageView> markerViews(View v, List<ImageView> out) {
        // String.valueOf turns a null description into "null", so views without a description are
        // skipped instead of throwing. Any match is cast to ImageView.
        if (String.valueOf(v.getContentDescription()).startsWith("Marker at")) out.add((ImageView) v);
        // Depth-first, visiting children in index order. Matches accumulate in the caller's list,
        // which is also returned.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) markerViews(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Whether the marker's bottom centre, its position, lies inside the map. */
    protected static boolean onMap(View marker) {
        View map = (View) marker.getParent();
        // A marker's position is its bottom centre. For example, width 40 with translationX 100
        // gives x = 120, and height 60 with translationY -30 gives y = 30. Both bounds are
        // inclusive.
        float x = marker.getTranslationX() + marker.getWidth() / 2f, y = marker.getTranslationY() + marker.getHeight();
        return x >= 0 && x <= map.getWidth() && y >= 0 && y <= map.getHeight();
    }

    /**
     * Makes an active account on the backend and stores it as the logged-in user, with its cars.
     */
    protected User storeLoggedInUser(String mobileNumber, int credits) throws Exception {
        // The account is created already active. signIn returns JSON, which is parsed with
        // UserDeserializer.
        backend().createActiveUser(mobileNumber, "Juan", "Cruz", PASSWORD, credits);
        String json = backend().signIn(mobileNumber, PASSWORD);
        User user = new GsonBuilder().registerTypeAdapter(User.class, new UserDeserializer()).create().fromJson(json, User.class);
        // The user is saved to preferences and its cars to the local database, so screens opened
        // afterwards read them as the logged-in user.
        ParkPreference.getInstance().setUser(user).save();
        ParkDatabase.insertOrUpdateCars(user.getCars());
        return user;
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @After
    public void clearSingletons() throws Exception {
        // Throws if a class or field name is missing, which fails the teardown and exposes the
        // rename.
        clearStatic("de.greenrobot.event.EventBus", "defaultInstance");
        for (String dao : new String[]{"AccessDAO", "CarDAO", "ParkingAreaDAO", "RoleDAO", "UserDAO"}) {
            clearStatic("com.gartevex.parkph.sdk.database.dao." + dao, "mInstance");
        }
        clearStatic("com.gartevex.parkph.sdk.database.ParkSDKOpenHelper", "mInstance");
        clearStatic("com.gartevex.parkph.sdk.database.ParkSDKOpenHelper", "mDatabase");
    }

    private static void clearStatic(String className, String fieldName) throws Exception {
        // getDeclaredField only sees fields declared on that exact class. setAccessible allows
        // private fields, and set(null, null) works because the fields are static.
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }
}
