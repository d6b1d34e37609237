package com.gartevex.parkph;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartevex.parkph.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The README's start command: opens the launcher activity against the backend stand-in as a new
 * install would, and prints the screen that shows (and writes a screenshot of it).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ParkTestBase {

    @Test
    public void start() throws Exception {
        installPlayServices();
        // Boolean.getBoolean reads the system property start.storedUser; only the value "true", in
        // any case, stores the user.
        if (Boolean.getBoolean("start.storedUser")) {
            // A logged-in user at a fixed own position: the launcher opens the map screen.
            storeLoggedInUser("639170000099", 100);
            locateDeviceAt(14.5547, 121.0244);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = nextStartedActivity();
        if (next != null) {
            // No stored user: the launcher hands over to the screen it started.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        if (activity instanceof MainActivity) {
            // The map screen: waits until each parking area has its marker.
            View decor = activity.getWindow().getDecorView();
            // Waits for one marker view more than there are parking areas, e.g. 3 areas need 4
            // markers. The non-empty check stops a lone marker from passing before any area is
            // known.
            waitFor(() -> markerViews(decor, new ArrayList<>()).size() == ParkDatabase.queryParkingAreas().size() + 1
                    && !ParkDatabase.queryParkingAreas().isEmpty());
        }
        System.out.println("Backend stand-in: " + backend().getBaseUrl());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // The 480x800 size must match the layout and bitmap below; changing one means changing all
        // three.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target folder does not exist in the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // String.valueOf turns a missing description into "null", so views without one fall
        // through to the other branches.
        if (String.valueOf(view.getContentDescription()).startsWith("Marker at")) {
            if (onMap(view)) {
                System.out.println("  [on the map] " + view.getContentDescription());
            }
        } else if (view instanceof EditText) {
            System.out.println("  [field] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + (view.isClickable() ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
