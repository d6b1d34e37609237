/*
 * Drives MainActivity under Robolectric to check the map screen: its area markers and labels, the
 * bottom panel, the car strip, the menu and search flows, the reserve and direction actions, the
 * Play services and location dialogs, and the reservation countdown. Each test first calls given,
 * which stores a user, installs Play services and places the device at LAT, LNG. open then builds
 * the activity and blocks until six marker views exist. Helpers find markers by their content
 * description and read views by id. Tests that need an active reservation store it before open, or
 * store it and then pause and resume the controller.
 */
package com.gartevex.parkph;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.activity.MainActivity;
import com.gartevex.parkph.activity.MenuActivity;
import com.gartevex.parkph.activity.PackagesActivity;
import com.gartevex.parkph.activity.ParkingReservationActivity;
import com.gartevex.parkph.activity.SearchActivity;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.ParkingArea;
import com.gartevex.parkph.sdk.model.Reservation;
import com.gartevex.parkph.utils.GsonUtils;
import com.gartevex.parkph.utils.ImageUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen: the launcher with a stored user, against the backend stand-in.
 */
public class MapScreenTest extends ParkTestBase {

    /**
     * The device position that given sets. Marker lookups concatenate these doubles into "Marker
     * at 14.5547,121.0244", and the direction test expects the same digits in its saddr parameter.
     */
    private static final double LAT = 14.5547, LNG = 121.0244;

    /**
     * Kept so tests can pause, resume or destroy the screen. open replaces both fields, so after a
     * second open the helpers only see the new activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** A stored user (with a car or not), Play services installed, location on at LAT, LNG. */
    private void given(String mobile, boolean withCar) throws Exception {
        // The 100 credits show up later as "100 credits remaining - " in the panel.
        storeLoggedInUser(mobile, 100);
        if (withCar) {
            Car car = new Car();
            car.setId(1);
            car.setBrand("Toyota");
            car.setPlateNumber("ABC 123");
            // The car strip joins this brand and plate with " - ". Without a stored car, pressing
            // Reserve shows the no-car dialog instead of starting a screen.
            ParkDatabase.insertOrUpdateCars(Collections.singletonList(car));
        }
        // Must happen before the activity is built. The Play services test deletes the package
        // again after given to get the missing-services dialog.
        installPlayServices();
        locateDeviceAt(LAT, LNG);
    }

    /** Opens the launcher and waits until the own marker and the five areas show. */
    private void open() throws Exception {
        // setup runs create, start and resume. Markers need not exist yet at that point, so
        // waitFor polls until the count reaches six: the own-position marker plus five areas.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A fresh list on each poll keeps the count from building up across calls.
                return markerViews(activity.getWindow().getDecorView(), new ArrayList<ImageView>()).size() == 6;
            }
        });
    }

    /**
     * The lookup uses Java's double-to-string, so 14.576 is matched as "14.576" and not "14.5760".
     * A missing marker fails the test with its coordinates.
     */
    private ImageView marker(double lat, double lng) {
        for (ImageView m : markerViews(activity.getWindow().getDecorView(), new ArrayList<ImageView>())) {
            if (m.getContentDescription().equals("Marker at " + lat + "," + lng)) return m;
        }
        throw new AssertionError("no marker at " + lat + "," + lng);
    }

    /**
     * The own-position marker has a null drawable, as showsOneLabelledMarkerPerArea asserts, so
     * this must only be called on area markers.
     */
    private static Bitmap label(ImageView marker) {
        return ((BitmapDrawable) marker.getDrawable()).getBitmap();
    }

    private ImageView marker(ParkingArea area) {
        return marker(area.getLatitude(), area.getLongitude());
    }

    /**
     * Reads the areas stored in ParkDatabase. An unknown id fails the test instead of returning
     * null.
     */
    private static ParkingArea area(int id) {
        for (ParkingArea area : ParkDatabase.queryParkingAreas()) if (area.getId() == id) return area;
        throw new AssertionError("no area " + id);
    }

    /**
     * Unchecked cast: a caller that assigns to the wrong view type gets a ClassCastException at
     * the assignment.
     */
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Advances the paused main looper's clock and runs every task due within that time. Used for
     * the 400 ms button animations and for countdown ticks.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The marker's bottom centre is the map's centre. */
    private static void assertCentred(ImageView marker) {
        // Assumes the marker's direct parent is the map view. The bottom centre is translationX +
        // width/2 and translationY + height. For example, a 40×60 marker on a 480×800 map is
        // centred at translation 220, 340, within one pixel.
        View map = (View) marker.getParent();
        assertEquals(map.getWidth() / 2.0, marker.getTranslationX() + marker.getWidth() / 2.0, 1.0);
        assertEquals(map.getHeight() / 2.0, marker.getTranslationY() + marker.getHeight(), 1.0);
    }

    /** All texts a view shows. */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Only visible TextViews count, and each is followed by '|'. A group holding a name view
        // and an address view gives "name|address|".
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        // Walks depth first in child order. It descends into groups whatever their visibility, so
        // only hidden TextViews themselves are skipped.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static String latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog was already dismissed, instead of reading a stale one.
        assertTrue(dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }

    /** Stores an active reservation in area 1 whose paid time ends after the given millis. */
    private static void storeActiveReservation(long paidMillis, long graceMillis) {
        // The times are in UTC relative to now. storeActiveReservation(600000, 1500000) ends the
        // paid time in 10 minutes and the grace period in 25. A negative paidMillis puts the paid
        // end in the past.
        DateTime now = DateTime.now(DateTimeZone.UTC);
        String json = "{\"reservation_code\":\"RC-1\",\"car_plate_number\":\"ABC 123\",\"parking_area_id\":1,"
                + "\"parking_area\":{\"id\":1,\"name\":\"Glorietta Parking\",\"address\":\"Ayala Center, Makati City\","
                + "\"latitude\":14.5508,\"longitude\":121.0255,\"affiliate\":true},"
                + "\"expiry_time\":\"" + now.plus(paidMillis) + "\",\"expiry_time_with_grace\":\"" + now.plus(graceMillis) + "\"}";
        // Parsed with the app's own Gson instance, so the snake_case keys map the same way the app
        // maps them.
        ParkPreference.getInstance().setActiveReservation(GsonUtils.getGsonInstance().fromJson(json, Reservation.class)).save();
    }

    private void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // Makes the package manager report the package as installed. The direction test uses this
        // to change which navigation target is started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void showsOneLabelledMarkerPerArea() throws Exception {
        given("09174040001", false);
        open();
        List<ParkingArea> areas = ParkDatabase.queryParkingAreas();
        // The five areas come from the backend data loaded while the screen opened.
        assertEquals(5, areas.size());
        for (ParkingArea area : areas) {
            // Affiliates show their free slots; the other area shows "P" on the inactive pin.
            assertTrue(label(marker(area)).sameAs(area.isAffiliate()
                    ? ImageUtils.drawTextToBitmap(R.drawable.pin_active_icon, String.valueOf(area.getAvailableSlots()), -16, 0)
                    : ImageUtils.drawTextToBitmap(R.drawable.pin_inactive_icon, "P", -16, 0)));
        }
        // The own position is the default pin, and the map opens on it with the nearest areas shown.
        assertTrue(marker(LAT, LNG).getDrawable() == null);
        // On open the map is centred on the device position before any marker has been tapped.
        assertCentred(marker(LAT, LNG));
        assertTrue(onMap(marker(area(1))) && onMap(marker(area(3))));
    }

    @Test
    public void tappingAMarkerFillsThePanel() throws Exception {
        given("09174040002", false);
        open();
        marker(area(2)).performClick();
        assertEquals(View.VISIBLE, view(R.id.fragment_main_activity_view_group_bottom).getVisibility());
        assertEquals("SM Megamall Parking", text(R.id.fragment_main_activity_text_view_parking_name));
        assertEquals("EDSA cor. Julia Vargas Ave., Ortigas Center, Mandaluyong City", text(R.id.fragment_main_activity_text_view_parking_address));
        // The rate is followed by " | " and the distance from LAT, LNG to area 2, given with two
        // decimals.
        assertEquals("P50 flat rate for the first 4 hours | 4.82 km", text(R.id.fragment_main_activity_text_view_parking_rate));
        assertEquals("Reserve", text(R.id.fragment_main_activity_text_view_reserve_description));
        // Without an active reservation, the notification shows the user's credits, and tapping it
        // leads to PackagesActivity.
        assertEquals("100 credits remaining - ", text(R.id.fragment_main_activity_text_view_notification_description));
        view(R.id.fragment_main_activity_view_group_notification).performClick();
        assertEquals(PackagesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationButtonCentresTheOwnPosition() throws Exception {
        given("09174040014", false);
        open();
        // Checked right after open as well, so this asserts that pressing the button recentres on
        // the device rather than moving elsewhere.
        view(R.id.fragment_main_activity_view_group_location).performClick();
        assertCentred(marker(LAT, LNG));
    }

    @Test
    public void tappingThePanelExpandsAndCollapsesIt() throws Exception {
        given("09174040003", false);
        open();
        marker(area(2)).performClick();
        TextView address = view(R.id.fragment_main_activity_text_view_parking_address);
        // The first tap expands the panel: the reserve row goes away and the address may wrap to
        // five lines. The second tap restores one line and the reserve row.
        view(R.id.fragment_main_activity_view_group_parking_area).performClick();
        assertEquals(View.GONE, view(R.id.fragment_main_activity_view_group_reserve).getVisibility());
        assertEquals(5, address.getMaxLines());
        view(R.id.fragment_main_activity_view_group_parking_area).performClick();
        assertEquals(View.VISIBLE, view(R.id.fragment_main_activity_view_group_reserve).getVisibility());
        assertEquals(1, address.getMaxLines());
    }

    @Test
    public void carStripShowsThePrimaryCar() throws Exception {
        given("09174040004", true);
        open();
        // Each tap toggles the description, starting from hidden: the first tap shows the primary
        // car and the second hides it.
        view(R.id.fragment_main_activity_view_group_expand).performClick();
        assertEquals(View.VISIBLE, view(R.id.fragment_main_activity_text_view_expand_description).getVisibility());
        assertEquals("Toyota - ABC 123", text(R.id.fragment_main_activity_text_view_expand_description));
        view(R.id.fragment_main_activity_view_group_expand).performClick();
        assertEquals(View.GONE, view(R.id.fragment_main_activity_text_view_expand_description).getVisibility());
    }

    @Test
    public void menuButtonOpensTheMenuWhenItsAnimationEnds() throws Exception {
        given("09174040005", false);
        open();
        view(R.id.fragment_main_activity_view_group_menu).performClick();
        // Nothing starts on the click itself. MenuActivity only starts once 400 ms of looper time
        // has let the animation finish.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        idleFor(400);
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchListsMatchesAndThePickedAreaIsCentredAndReserved() throws Exception {
        given("09174040006", true);
        open();
        view(R.id.fragment_main_activity_view_group_search).performClick();
        // Search also starts after its animation, and it is started for a result. The same intent
        // is reused below to build SearchActivity and to deliver its result.
        idleFor(400);
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        final SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.search_view_recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Before any text is typed, the list holds all five areas.
                return list.getAdapter().getItemCount() == 5;
            }
        });
        EditText field = (EditText) screen.findViewById(R.id.search_view_edit_text);
        field.setText("CITY");
        // The upper-case query still matches the "City" in four addresses, so the filter ignores
        // case.
        assertEquals(4, list.getAdapter().getItemCount());
        field.setText("megamall");
        assertEquals(1, list.getAdapter().getItemCount());
        View x = screen.findViewById(R.id.search_view_x_button);
        // The clear button is visible while the field has text. Clearing empties the field and
        // brings back all five rows.
        assertEquals(View.VISIBLE, x.getVisibility());
        x.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(5, list.getAdapter().getItemCount());
        field.setText("robinsons");
        // Lets the RecyclerView lay out its rows so that child 0 exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list.getChildAt(0)).startsWith("Robinsons Place Manila Parking|Pedro Gil cor. Adriatico St., Ermita, Manila|"));
        list.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results between activities built separately, so the picked
        // result is handed to MainActivity by hand, using the original request intent.
        shadowOf(activity).receiveResult(search, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals("Robinsons Place Manila Parking", text(R.id.fragment_main_activity_text_view_parking_name));
        // These are area 4's coordinates: the picked area is shown in the panel and its marker is
        // centred on the map.
        assertCentred(marker(14.576, 120.9838));

        view(R.id.fragment_main_activity_view_group_reserve).performClick();
        Intent reserve = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingReservationActivity.class.getName(), reserve.getComponent().getClassName());
        ParkingArea area = reserve.getParcelableExtra(ParkingReservationActivity.EXTRAS_PARKING_AREA);
        // The parcelled area keeps its id and both of its reservation products across the intent.
        assertEquals(4, area.getId());
        assertEquals(2, area.getReservationProducts().size());
        Activity reservation = Robolectric.buildActivity(ParkingReservationActivity.class, reserve).setup().get();
        assertTrue(texts(reservation.getWindow().getDecorView()).contains("Robinsons Place Manila Parking|"));
    }

    @Test
    public void reserveOnAnAffiliatedAreaOpensTheReservationScreen() throws Exception {
        given("09174040007", true);
        open();
        marker(area(1)).performClick();
        view(R.id.fragment_main_activity_view_group_reserve).performClick();
        Intent reserve = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingReservationActivity.class.getName(), reserve.getComponent().getClassName());
        assertEquals("Glorietta Parking", ((ParkingArea) reserve.getParcelableExtra(ParkingReservationActivity.EXTRAS_PARKING_AREA)).getName());
        // The device position travels as a LatLng extra and must equal LAT exactly (delta 0).
        assertEquals(LAT, ((com.google.android.gms.maps.model.LatLng) reserve.getParcelableExtra(ParkingReservationActivity.EXTRAS_CURRENT_LAT_LNG)).latitude, 0);
    }

    @Test
    public void reserveWithoutACarShowsNoCarDialog() throws Exception {
        given("09174040008", false);
        open();
        marker(area(1)).performClick();
        view(R.id.fragment_main_activity_view_group_reserve).performClick();
        // The dialog replaces navigation, so no activity may have been started.
        assertTrue(latestDialogTexts().contains("Please add a car to make a reservation."));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void directionStartsNavigationWithWhatIsInstalled() throws Exception {
        given("09174040009", true);
        storeActiveReservation(600000, 1500000);
        open();
        marker(area(2)).performClick();
        // With an active reservation stored, the panel's action reads "Direction" instead of
        // "Reserve".
        assertEquals("Direction", text(R.id.fragment_main_activity_text_view_reserve_description));
        View direction = view(R.id.fragment_main_activity_view_group_reserve);
        direction.performClick();
        // With neither navigation package installed, a maps web URL is started, going from LAT,
        // LNG to area 2's coordinates.
        assertEquals("http://maps.google.com/maps?saddr=14.5547,121.0244&daddr=14.5849,121.0566", nextStartedActivity().getDataString());
        installPackage("com.google.android.apps.maps");
        direction.performClick();
        // Once the maps package is installed, a google.navigation URI in driving mode is started
        // instead.
        assertEquals("google.navigation:q=14.5849,121.0566&mode=d", nextStartedActivity().getDataString());
        installPackage("com.waze");
        direction.performClick();
        // With both packages installed, the later-installed package's own URI scheme takes over.
        assertEquals("waze://?ll=14.5849,121.0566&z=10&navigate=yes", nextStartedActivity().getDataString());
    }

    @Test
    public void withoutPlayServicesTheDialogShowsAndOkClosesTheScreen() throws Exception {
        given("09174040010", false);
        // Removed after given installed it and before the activity is built, so the check at
        // startup finds no Play services.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.google.android.gms");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(latestDialogTexts().contains("Google play services missing"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // The positive button both dismisses the dialog and finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withLocationOffTheSettingsDialogShows() throws Exception {
        given("09174040011", false);
        // Location is turned off through the LocationManager shadow, so the screen asks the user
        // to enable it and the positive button opens the location source settings.
        shadowOf(locationManager()).setLocationEnabled(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(latestDialogTexts().contains("Location services disabled"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void activeReservationCountsDownAndShowsItsReceipt() throws Exception {
        given("09174040012", true);
        storeActiveReservation(600000, 1500000);
        open();
        idleFor(1000);
        // Counts down to the paid end, not the grace end. 600000 ms is 10:00, so after about a
        // second it reads 9:59; the pattern allows 9:50 to 9:59 to cover clock drift.
        assertTrue(text(R.id.fragment_main_activity_text_view_notification_description).matches("9:5\\d minutes remaining - "));
        assertEquals("view receipt", text(R.id.fragment_main_activity_text_view_notification_action));
        view(R.id.fragment_main_activity_view_group_notification).performClick();
        String receipt = latestDialogTexts();
        // The first argument prints the full dialog text if the receipt lacks the code or area
        // name.
        assertTrue(receipt, receipt.contains("Transaction Details") && receipt.contains("RC-1") && receipt.contains("Glorietta Parking"));
    }

    @Test
    public void paidTimeEndGoesOnIntoTheGraceCountdown() throws Exception {
        given("09174040015", true);
        open();
        // Reserved elsewhere, back on the map with two seconds of paid time left.
        storeActiveReservation(2000, 602000);
        // Pausing and resuming makes the open screen pick up the reservation stored after open.
        controller.pause().resume();
        // The receipt is opened while paid time remains, so its own countdown must also roll into
        // the grace period.
        view(R.id.fragment_main_activity_view_group_notification).performClick();
        DateTime end = DateTime.now().plusMillis(2200);
        // The expiry is wall-clock based, so real time must pass. Each turn sleeps 20 ms and runs
        // 100 ms of looper time, for about 2.2 s. After the paid end at 2 s, the grace end at 602
        // s leaves about 599.8 s, which reads 9:59; the pattern allows 9:40 to 9:59.
        while (DateTime.now().isBefore(end)) {
            Thread.sleep(20);
            idleFor(100);
        }
        assertTrue(ParkPreference.getInstance().getActiveReservation().isPresent());
        assertTrue(text(R.id.fragment_main_activity_text_view_notification_description).matches("9:[45]\\d minutes remaining - "));
        assertEquals("view receipt", text(R.id.fragment_main_activity_text_view_notification_action));
        assertTrue(latestDialogTexts().matches(".*\\|9:[45]\\d minutes\\|.*"));
    }

    @Test
    public void countdownEndClearsTheReservationAndRelabelsItsMarker() throws Exception {
        given("09174040013", true);
        // The paid time ended a minute ago and grace ends in 10 s, so the screen starts in the
        // grace countdown.
        storeActiveReservation(-60000, 10000);
        // A closed map screen's countdown ends with it and clears nothing.
        open();
        controller.pause().stop().destroy();
        // 11 s of looper time pass after the screen is destroyed, but the stored reservation must
        // survive.
        idleFor(11000);
        assertTrue(ParkPreference.getInstance().getActiveReservation().isPresent());

        open();
        final ImageView reserved = marker(area(1));
        // While the reservation is active, its area's marker uses the reserve pin labelled "R".
        assertTrue(label(reserved).sameAs(ImageUtils.drawTextToBitmap(R.drawable.pin_reserve_icon, "R", -16, 0)));
        idleFor(11000);
        assertFalse(ParkPreference.getInstance().getActiveReservation().isPresent());
        assertEquals("buy credits", text(R.id.fragment_main_activity_text_view_notification_action));
        // The same ImageView is polled, so the marker is relabelled in place with area 1's current
        // free slots, and not replaced.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return label(reserved).sameAs(
                        ImageUtils.drawTextToBitmap(R.drawable.pin_active_icon, String.valueOf(area(1).getAvailableSlots()), -16, 0));
            }
        });
    }
}
