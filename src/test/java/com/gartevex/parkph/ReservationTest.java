/*
 * Robolectric tests that drive the parking reservation screen and the reminder lead-time screen
 * against the backend, which is reached through EventBus requests. Each test first makes a
 * logged-in user with a new mobile number and optional stored cars. It then fetches area 2 with
 * request 707, sends it through a Parcel as the intent does, and opens the screen. The assertions
 * cover view texts, arrow drawables, dialogs, toasts, values saved in ParkPreference and
 * ParkDatabase, and alarms scheduled with AlarmManager. Reminder alarms are found by the spiel
 * type extra on their pending intent. Confirming only stores a reservation after a car has been
 * added, so the confirm tests add one first.
 */
package com.gartevex.parkph;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.activity.NotificationActivity;
import com.gartevex.parkph.activity.ParkingReservationActivity;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.sdk.ParkSDKRequestBodyCreator;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.ParkingArea;
import com.gartevex.parkph.sdk.model.Reservation;
import com.gartevex.parkph.utils.GsonUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reservation screen, adding a car, confirming with the receipt, the reminder alarms,
 * their notifications and the lead-time setting.
 */
public class ReservationTest extends ParkTestBase {

    /** Area 2 of the seed: product 201 "initial", 30 credits for 90 minutes. */
    private static final int AREA = 2;

    /**
     * Static, so it keeps counting across calls and each user gets a different mobile. The first
     * call gives "09175550000".
     */
    private static int sNextMobile = 5550000;

    /**
     * Saves the user with the given credits, then stores one Car per plate with ids 900, 901 and
     * so on, in the order given. With no plates an empty list is stored.
     */
    private String newUser(int credits, String... plates) throws Exception {
        String mobile = "0917" + (sNextMobile++);
        storeLoggedInUser(mobile, credits);
        List<Car> cars = new ArrayList<>();
        for (int i = 0; i < plates.length; i++) {
            Car car = new Car();
            car.setId(900 + i);
            car.setPlateNumber(plates[i]);
            cars.add(car);
        }
        ParkDatabase.insertOrUpdateCars(cars);
        return mobile;
    }

    /** The seeded area as the map gets it (707), carried through a Parcel as in the intent. */
    private static ParkingArea areaFrom707() throws Exception {
        // The subscriber is registered before the request is posted, so a fast reply cannot arrive
        // before anyone is listening.
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        EventBus.getDefault().post(new RequestMessageEvent(707, ParkSDKRequestBodyCreator.createGetParkingAreas(true)));
        waitFor(() -> !replies.events.isEmpty());
        EventBus.getDefault().unregister(replies);
        // Only the first reply is read. It is cast to SuccessMessageEvent, so a failure reply ends
        // the helper with a ClassCastException rather than an assertion.
        for (ParkingArea area : (List<ParkingArea>) ((SuccessMessageEvent) replies.events.get(0)).obj) {
            if (area.getId() == AREA) {
                return parcelled(area);
            }
        }
        // Reached only when the seeded list has no area with id AREA.
        throw new AssertionError("no area " + AREA);
    }

    /**
     * Writes the area into a Parcel and reads it back, so the screen gets a copy built by CREATOR,
     * just as it would after travelling in an intent.
     */
    private static ParkingArea parcelled(ParkingArea area) {
        Parcel parcel = Parcel.obtain();
        area.writeToParcel(parcel, 0);
        // Rewinds to the start, because writing leaves the position at the end, where
        // createFromParcel would find nothing to read.
        parcel.setDataPosition(0);
        return ParkingArea.CREATOR.createFromParcel(parcel);
    }

    private static ParkingReservationActivity open(ParkingArea area) {
        return screen(area).get();
    }

    /**
     * The current position is 0.01 degrees of latitude north of the area, about 1.11 km, which is
     * the distance the address line shows. setup() runs the activity through create, start and
     * resume.
     */
    private static ActivityController<ParkingReservationActivity> screen(ParkingArea area) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingReservationActivity.class)
                .putExtra(ParkingReservationActivity.EXTRAS_PARKING_AREA, area)
                .putExtra(ParkingReservationActivity.EXTRAS_CURRENT_LAT_LNG,
                        new LatLng(area.getLatitude() + 0.01, area.getLongitude()));
        return Robolectric.buildActivity(ParkingReservationActivity.class, intent).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id the background was inflated from, so it can be compared
     * with R.drawable ids.
     */
    private static int background(View root, int id) {
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void assertArrows(ParkingReservationActivity activity, int left, int right) {
        assertEquals(left, background(activity.getWindow().getDecorView(), R.id.iv_left_arrow));
        assertEquals(right, background(activity.getWindow().getDecorView(), R.id.iv_right_arrow));
    }

    /** Opens the add-car dialog and presses OK with this plate; returns the dialog. */
    private static MaterialDialog addCar(ParkingReservationActivity activity, String plate) {
        activity.findViewById(R.id.iv_add).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.add_car_dialog_layout_edit_text_plate_number)).setText(plate);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    /** A user with credits adds a car on the screen and confirms; returns the receipt. */
    private MaterialDialog reserve(String mobile, ParkingReservationActivity activity) throws Exception {
        // Takes the mobile from index 7 on, so "09175550000" gives the plate "RSV 0000". Waiting
        // for the add dialog to close makes sure the car is stored and selected before Confirm is
        // pressed.
        MaterialDialog addDialog = addCar(activity, "RSV " + mobile.substring(7));
        waitFor(() -> !addDialog.isShowing());
        activity.findViewById(R.id.btn_confirm_reservation).performClick();
        // The active reservation in the preferences marks success. The dialog shown last at that
        // point is taken to be the receipt.
        waitFor(() -> ParkPreference.getInstance().getActiveReservation().isPresent());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return alarmManager().getScheduledAlarms();
    }

    /** The scheduled alarm whose intent carries this spiel type. */
    private static ShadowAlarmManager.ScheduledAlarm alarm(int type) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("extras_string_spiel_type", 0) == type) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm of type " + type);
    }

    /**
     * Reads the minutes string that the alarm's intent carries into its notification text.
     */
    private static String minutes(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra("extras_string_notification_time");
    }

    /**
     * Fee and duration come from the area's product: 30 credits and 90 minutes, shown next to the
     * user's 50 credits.
     */
    @Test
    public void screenShowsAreaUserFeeAndMinutes() throws Exception {
        newUser(50);
        View root = open(areaFrom707()).getWindow().getDecorView();

        assertEquals("SM Megamall Parking", text(root, R.id.tv_name));
        assertEquals("EDSA cor. Julia Vargas Ave., Ortigas Center, Mandaluyong City | 1.11 km", text(root, R.id.tv_parking_address));
        assertEquals("P50 flat rate for the first 4 hours", text(root, R.id.tv_parking_rate));
        assertEquals("Juan Cruz", text(root, R.id.tv_user_name));
        assertEquals("50 Credits Remaining", text(root, R.id.tv_remaining_credits));
        assertEquals("30 Credits", text(root, R.id.tv_reservation_fee_value));
        assertEquals("90 Min", text(root, R.id.tv_reservation_duration_value));
    }

    /**
     * Covers three users in turn: one with no car, one with a single car and one with three cars.
     */
    @Test
    public void arrowsWalkThroughNoneOneAndSeveralCars() throws Exception {
        ParkingArea area = areaFrom707();
        newUser(50);
        ParkingReservationActivity activity = open(area);
        // With no car, pressing right changes nothing: the plate stays N/A and both arrows stay
        // gray.
        activity.findViewById(R.id.iv_right_arrow).performClick();
        assertEquals("N/A", text(activity.getWindow().getDecorView(), R.id.tv_plate_number));
        assertArrows(activity, R.drawable.ic_arrow_left_gray, R.drawable.ic_arrow_right_gray);

        newUser(50, "ONE 111");
        activity = open(area);
        activity.findViewById(R.id.iv_right_arrow).performClick();
        assertEquals("Plate: ONE 111", text(activity.getWindow().getDecorView(), R.id.tv_plate_number));
        assertArrows(activity, R.drawable.ic_arrow_left_gray, R.drawable.ic_arrow_right_gray);

        newUser(50, "AAA 111", "BBB 222", "CCC 333");
        activity = open(area);
        View plate = activity.findViewById(R.id.tv_plate_number);
        assertEquals("Plate: AAA 111", ((TextView) plate).getText().toString());
        assertArrows(activity, R.drawable.ic_arrow_left_gray, R.drawable.ic_arrow_right_green);
        activity.findViewById(R.id.iv_right_arrow).performClick();
        assertEquals("Plate: BBB 222", ((TextView) plate).getText().toString());
        assertArrows(activity, R.drawable.ic_arrow_left_green, R.drawable.ic_arrow_right_green);
        // The second press is at the last car and does nothing, so CCC stays shown: the list does
        // not wrap.
        activity.findViewById(R.id.iv_right_arrow).performClick();
        activity.findViewById(R.id.iv_right_arrow).performClick();
        assertEquals("Plate: CCC 333", ((TextView) plate).getText().toString());
        assertArrows(activity, R.drawable.ic_arrow_left_green, R.drawable.ic_arrow_right_gray);
        // Leaving the screen and coming back keeps the arrows of the car shown.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertEquals("Plate: CCC 333", ((TextView) plate).getText().toString());
        assertArrows(activity, R.drawable.ic_arrow_left_green, R.drawable.ic_arrow_right_gray);
        // Three presses from CCC go to BBB, then AAA, then stay on AAA. At the first car the left
        // arrow is gray again.
        activity.findViewById(R.id.iv_left_arrow).performClick();
        activity.findViewById(R.id.iv_left_arrow).performClick();
        activity.findViewById(R.id.iv_left_arrow).performClick();
        assertEquals("Plate: AAA 111", ((TextView) plate).getText().toString());
        assertArrows(activity, R.drawable.ic_arrow_left_gray, R.drawable.ic_arrow_right_green);
    }

    @Test
    public void addingACarStoresAndShowsIt() throws Exception {
        newUser(50);
        ParkingReservationActivity activity = open(areaFrom707());

        // The spaces around the plate are trimmed before it is stored and shown.
        MaterialDialog dialog = addCar(activity, " NEW 123 ");
        waitFor(() -> !dialog.isShowing());

        assertEquals("Plate: NEW 123", text(activity.getWindow().getDecorView(), R.id.tv_plate_number));
        List<Car> cars = ParkDatabase.getCarDAO().queryAll("id");
        assertEquals(1, cars.size());
        assertEquals("NEW 123", cars.get(0).getPlateNumber());
    }

    /**
     * Starts the camera from the add-car dialog, recreates the activity as after a configuration
     * change, and delivers the camera result to the new instance. Adding a car afterwards must
     * still work.
     */
    @Test
    public void cameraPhotoReturningToARecreatedScreenLeavesItWorking() throws Exception {
        newUser(50);
        Robolectric.setupContentProvider(ProfileTest.Media.class, "media");
        ActivityController<ParkingReservationActivity> screen = screen(areaFrom707());
        screen.get().findViewById(R.id.iv_add).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView()
                .findViewById(R.id.add_car_dialog_layout_image_view_car).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick(); // CAMERA
        // The intent is kept so the same request can be answered after recreation.
        Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        screen.recreate();
        shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, null);

        MaterialDialog dialog = addCar(screen.get(), "CAM 1");
        waitFor(() -> !dialog.isShowing());
        assertEquals("Plate: CAM 1", text(screen.get().getWindow().getDecorView(), R.id.tv_plate_number));
    }

    @Test
    public void addCarRefusesAnEmptyPlateAndAFifthCar() throws Exception {
        ParkingArea area = areaFrom707();
        newUser(50);
        // A blank plate is refused with a toast, the dialog stays open and no car is stored.
        MaterialDialog dialog = addCar(open(area), "  ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.plate_number_missing_user_will_be_dropped),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(ParkDatabase.getCarDAO().queryAll("id").isEmpty());

        // Four stored cars are the limit. Pressing add shows a toast and opens no dialog, so the
        // latest dialog is still the earlier one.
        newUser(50, "A 1", "B 2", "C 3", "D 4");
        ParkingReservationActivity activity = open(area);
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.iv_add).performClick();
        assertEquals("Reached maximum car limit.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /**
     * A successful confirm takes the 30-credit fee from 50, leaving 20 both in the local user and
     * on the backend.
     */
    @Test
    public void confirmShowsTheReceiptAndStoresTheReservation() throws Exception {
        String mobile = newUser(50);
        MaterialDialog receipt = reserve(mobile, open(areaFrom707()));

        Reservation reservation = ParkPreference.getInstance().getActiveReservation().get();
        String plate = "RSV " + mobile.substring(7);
        View view = receipt.getCustomView();
        assertTrue(receipt.isShowing());
        assertEquals(plate, reservation.getCarPlateNumber());
        assertEquals(reservation.getReservationCode(), text(view, R.id.receipt_dialog_qr_code));
        assertEquals("SM Megamall Parking", text(view, R.id.receipt_dialog_parking_area_name));
        assertEquals("Name: Juan Cruz", text(view, R.id.receipt_dialog_user_name));
        assertEquals("Plate Number: " + plate, text(view, R.id.receipt_dialog_plate_number));
        // The countdown starts at 90:00. The pattern accepts up to ten seconds elapsed (89:50 to
        // 89:59), and the value is passed as the assertion message.
        assertTrue(text(view, R.id.receipt_dialog_expire_time), text(view, R.id.receipt_dialog_expire_time).matches("(89:5\\d|90:00) minutes"));
        assertEquals(20, ParkPreference.getInstance().getUser().get().getRemainingCredits());
        assertEquals(20, backend().credits(mobile));

        ImageView qr = (ImageView) view.findViewById(R.id.receipt_dialog_qr_image);
        // The QR image may be drawn after the dialog appears, so the test waits for a drawable.
        waitFor(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The bitmap is copied into ARGB ints, one per pixel and row by row, because that is what
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals(reservation.getReservationCode(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        // OK closes the receipt and stops its countdown.
        receipt.getActionButton(DialogAction.POSITIVE).performClick();
        // Read after OK is pressed. Three more seconds on the main looper must leave it unchanged,
        // which shows the countdown has stopped.
        String left = text(view, R.id.receipt_dialog_expire_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(receipt.isShowing());
        assertEquals(left, text(view, R.id.receipt_dialog_expire_time));
    }

    /**
     * Confirm schedules exactly three alarms, all ELAPSED_REALTIME_WAKEUP.
     */
    @Test
    public void confirmSchedulesTheThreeReminders() throws Exception {
        reserve(newUser(50), open(areaFrom707()));
        Reservation reservation = ParkPreference.getInstance().getActiveReservation().get();
        // The expiry is wall-clock time, but the alarms use elapsed realtime. So the time left
        // until expiry is added to elapsedRealtime, and a 3000 ms tolerance covers the time
        // between the two clock readings.
        long untilExpiry = DateTime.parse(reservation.getExpiryTime()).getMillis() - System.currentTimeMillis();

        assertEquals(3, alarms().size());
        ShadowAlarmManager.ScheduledAlarm expired = alarm(2);
        // Default lead time: index 0, 5 minutes; grace period 15 minutes.
        assertEquals(SystemClock.elapsedRealtime() + untilExpiry, expired.triggerAtTime, 3000);
        // With the default lead time, the first reminder is 300000 ms before expiry and the last
        // is 900000 ms after it.
        assertEquals(expired.triggerAtTime - 5 * 60000, alarm(1).triggerAtTime);
        assertEquals(expired.triggerAtTime + 15 * 60000, alarm(3).triggerAtTime);
        assertEquals(Arrays.asList("5", "15", "15"), Arrays.asList(minutes(alarm(1)), minutes(expired), minutes(alarm(3))));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        }
    }

    /**
     * Fires each alarm and idles the main looper so the delivered intent is handled before the
     * notification is read.
     */
    @Test
    public void eachReminderBecomesItsNotification() throws Exception {
        reserve(newUser(50), open(areaFrom707()));
        NotificationManager notificationManager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String[] expected = {
                "Your ParkPlus reservation is about to expire in 5 minutes.",
                "Your ParkPlus reservation has expired. We're giving you an additional 15 minutes to get to your reserved slot as a complimentary",
                "Your complimentary 15 minutes has expired. See you at your next ParkPlus reservation!"};
        for (int type = 1; type <= 3; type++) {
            alarmManager().fireAlarm(alarm(type));
            shadowOf(Looper.getMainLooper()).idle();
            // All three reminders use notification id 1, so each one replaces the one before, and
            // reading id 1 after each firing gives that firing's text.
            Notification notification = shadowOf(notificationManager).getNotification(1);
            assertEquals("ParkPlus", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(expected[type - 1], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    @Test
    public void leadTimeSettingMarksStoresAndReschedules() throws Exception {
        newUser(50);
        DateTime expiry = DateTime.now(DateTimeZone.UTC).plusHours(1);
        // Lead-time index 1 is 10 minutes. The reservation ends one hour from now.
        ParkPreference.getInstance().setNotificationTime(1).setActiveReservation(reservationEndingAt(expiry)).save();

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.notification_view_recycler_view);
        // Four rows, whose index maps to 5, 10, 15 and 30 minutes. Only the stored index shows the
        // active icon.
        assertEquals(4, list.getChildCount());
        String[] rows = {"5 minutes before expiry", "10 minutes before expiry", "15 minutes before expiry", "30 minutes before expiry"};
        for (int i = 0; i < 4; i++) {
            assertEquals(rows[i], text(list.getChildAt(i), R.id.row_notification_text));
            assertEquals(i == 1 ? R.drawable.ic_active : R.drawable.ic_inactive, background(list.getChildAt(i), R.id.row_notification_image));
        }

        // Picking 30 minutes saves index 3, moves the active icon to that row, and replaces the
        // earlier reminders with a single type-1 alarm.
        list.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ParkPreference.getInstance().getNotificationTime());
        assertEquals(R.drawable.ic_active, background(list.getChildAt(3), R.id.row_notification_image));
        assertEquals(R.drawable.ic_inactive, background(list.getChildAt(1), R.id.row_notification_image));
        assertEquals(1, alarms().size());
        assertEquals("30", minutes(alarm(1)));
        // The reservation ends in 60 minutes, so with a 30-minute lead time the reminder is due
        // about 30 minutes from now. That point is turned into elapsed realtime as in the confirm
        // test.
        long untilReminder = expiry.getMillis() - 30 * 60000 - System.currentTimeMillis();
        assertEquals(SystemClock.elapsedRealtime() + untilReminder, alarm(1).triggerAtTime, 3000);

        // In the grace period the paid time is over: the choice is stored, the reminder stays.
        ParkPreference.getInstance().setActiveReservation(reservationEndingAt(DateTime.now(DateTimeZone.UTC).minusMinutes(1))).save();
        // The reservation ended a minute ago, so the new choice is saved but the 30-minute
        // reminder stays scheduled.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ParkPreference.getInstance().getNotificationTime());
        assertEquals("30", minutes(alarm(1)));
    }

    /**
     * Builds a reservation with only a code, an expiry and an expiry with grace 15 minutes later.
     * DateTime's toString writes both times in ISO-8601 form.
     */
    private static Reservation reservationEndingAt(DateTime expiry) {
        return GsonUtils.getGsonInstance().fromJson("{\"reservation_code\":\"R-LEAD\",\"expiry_time\":\""
                + expiry + "\",\"expiry_time_with_grace\":\"" + expiry.plusMinutes(15) + "\"}", Reservation.class);
    }

    /** Presses Confirm and returns the refusal the screen gets. */
    private static FailureMessageEvent refusedConfirm(ParkingReservationActivity activity) throws Exception {
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        activity.findViewById(R.id.btn_confirm_reservation).performClick();
        waitFor(() -> !replies.events.isEmpty());
        EventBus.getDefault().unregister(replies);
        FailureMessageEvent failure = (FailureMessageEvent) replies.events.get(0);
        assertEquals(714, failure.what);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ParkPreference.getInstance().getActiveReservation().isPresent());
        assertTrue(alarms().isEmpty());
        return failure;
    }

    @Test
    public void tooFewCreditsOrAForeignPlateIsRefusedWithoutAReservation() throws Exception {
        ParkingArea area = areaFrom707();
        String mobile = newUser(10);
        ParkingReservationActivity activity = open(area);
        MaterialDialog addDialog = addCar(activity, "LOW 1");
        waitFor(() -> !addDialog.isShowing());
        // 10 credits is less than the 30-credit fee. The refusal message gives both numbers, and
        // the balance stays 10 on both sides.
        assertEquals("Not enough credits: this reservation costs 30 credits and you have 10.", refusedConfirm(activity).err.getMessage());
        assertEquals(10, ParkPreference.getInstance().getUser().get().getRemainingCredits());
        assertEquals(10, backend().credits(mobile));

        // A car known only to this device is not the backend's user's car.
        mobile = newUser(50, "NOT MINE");
        assertEquals("The plate number NOT MINE is not one of your cars.", refusedConfirm(open(area)).err.getMessage());
        assertEquals(50, backend().credits(mobile));
    }

    /**
     * Area data from request 707 is also written to the database. Idling lets that finish before
     * the areas are read back.
     */
    @Test
    public void searchedAreaFromTheDatabaseKeepsItsProducts() throws Exception {
        newUser(50);
        areaFrom707();
        shadowOf(Looper.getMainLooper()).idle();
        ParkingArea searched = null;
        for (ParkingArea area : ParkDatabase.queryParkingAreas()) {
            if (area.getId() == AREA) {
                searched = parcelled(area);
            }
        }
        // The area read from the database must still have its product, since the fee and duration
        // come from it.
        View root = open(searched).getWindow().getDecorView();
        assertEquals("30 Credits", text(root, R.id.tv_reservation_fee_value));
        assertEquals("90 Min", text(root, R.id.tv_reservation_duration_value));
    }
}
