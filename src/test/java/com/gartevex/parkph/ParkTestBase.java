package com.gartevex.parkph;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.gartevex.parkph.backend.ParkBackend;
import com.gartevex.parkph.sdk.gson.UserDeserializer;
import com.gartevex.parkph.sdk.model.User;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test against the app as the user meets it, with the backend stand-in answering. The
 * app's process-wide singletons are cleared after each test, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ParkTestBase {

    protected static final String PASSWORD = "secret123";

    protected ParkBackend backend() {
        return TestParkApplication.backend;
    }

    /**
     * Runs the main looper until the condition holds, so that the backend's replies arrive.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for the app");
    }

    protected static void installPlayServices() {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.google.android.gms";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageInfo.packageName;
        packageInfo.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    /**
     * Makes an active account on the backend and stores it as the logged-in user, with its cars.
     */
    protected User storeLoggedInUser(String mobileNumber, int credits) throws Exception {
        backend().createActiveUser(mobileNumber, "Juan", "Cruz", PASSWORD, credits);
        String json = backend().signIn(mobileNumber, PASSWORD);
        User user = new GsonBuilder().registerTypeAdapter(User.class, new UserDeserializer()).create().fromJson(json, User.class);
        ParkPreference.getInstance().setUser(user).save();
        ParkDatabase.insertOrUpdateCars(user.getCars());
        return user;
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @After
    public void clearSingletons() throws Exception {
        clearStatic("de.greenrobot.event.EventBus", "defaultInstance");
        for (String dao : new String[]{"AccessDAO", "CarDAO", "ParkingAreaDAO", "RoleDAO", "UserDAO"}) {
            clearStatic("com.gartevex.parkph.sdk.database.dao." + dao, "mInstance");
        }
        clearStatic("com.gartevex.parkph.sdk.database.ParkSDKOpenHelper", "mInstance");
        clearStatic("com.gartevex.parkph.sdk.database.ParkSDKOpenHelper", "mDatabase");
    }

    private static void clearStatic(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }
}
