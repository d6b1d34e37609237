/*
 * Robolectric tests that drive the menu and profile screens by clicks and typing. They check the
 * visible fields, the saved preference, the local car table, the backend's account and the photo
 * files on disk. Each test seeds its own account under a distinct mobile number, so backend
 * records never collide. profile() registers the Media provider under "media" before opening the
 * screen, so gallery and camera Uris resolve to file paths. Asynchronous work is awaited with
 * reply() (progress dialog hidden), waitFor on the saved user, or assertRound polling for a loaded
 * photo. The right action-bar button enters edit mode and saves, while the left one drops edits or
 * leaves the screen.
 */
package com.gartevex.parkph;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.activity.LoginActivity;
import com.gartevex.parkph.activity.MenuActivity;
import com.gartevex.parkph.activity.NotificationActivity;
import com.gartevex.parkph.activity.PackagesActivity;
import com.gartevex.parkph.activity.ProfileActivity;
import com.gartevex.parkph.activity.TransactionHistoryActivity;
import com.gartevex.parkph.helper.FileHelper;
import com.gartevex.parkph.helper.InputHelper;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu, the profile (names, password, mobile re-verification) and the cars with
 * their photos, each driven from its screen against the backend stand-in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
public class ProfileTest extends ParkTestBase {

    // ---- menu ----------------------------------------------------------------------------------

    @Test
    public void menuShowsNameCreditsAndDefaultPhotoAndOpensItsRows() throws Exception {
        // With 12 credits the menu should read "12 credits remaining". With no car photo stored,
        // the menu image should fall back to the bg_driver drawable.
        storeLoggedInUser("639176600001", 12);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("Juan Cruz", text(menu, R.id.menu_view_name));
        assertEquals("12 credits remaining", text(menu, R.id.menu_view_remaining_credits));
        // getCreatedFromResId tells which drawable resource built the background.
        assertEquals(R.drawable.bg_driver, shadowOf(menu.findViewById(R.id.menu_layout_image_view_car).getBackground()).getCreatedFromResId());
        // rows and screens are parallel arrays: clicking row i must start screens[i].
        // nextStartedActivity pops one queued intent per click, so the order matters.
        int[] rows = {R.id.menu_view_packages_container, R.id.menu_view_notifications_container,
                R.id.menu_view_transaction_history_container, R.id.menu_linear_layout_profile};
        Class<?>[] screens = {PackagesActivity.class, NotificationActivity.class, TransactionHistoryActivity.class, ProfileActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutClearsCarsUserAndPaymentStateAndOpensLogin() throws Exception {
        storeLoggedInUser("639176600002", 0);
        Car car = new Car();
        car.setId(1);
        car.setPlateNumber("LOG 001");
        ParkDatabase.getCarDAO().insert(car);
        // Payment fields are given values so that logout's clearing of them can be seen as empty
        // strings.
        ParkPreference.getInstance().setPaypalPaymentId("PAY-1").setCreditPaymentTransactionCode("T1").save();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.menu_view_logout_text).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(ParkDatabase.getCarDAO().queryAll("id").isEmpty());
        // The preference is read back from shared prefs, not from the in-memory instance, so this
        // proves the cleared state was saved.
        ParkPreference stored = (ParkPreference) SharedPrefUtils.loadFromSharedPref(ParkPreference.class);
        assertFalse(stored.getUser().isPresent());
        assertEquals("", stored.getPaypalPaymentId());
        assertEquals("", stored.getCreditPaymentTransactionCode());
        assertTrue(menu.isFinishing());
    }

    // ---- profile -------------------------------------------------------------------------------

    @Test
    public void profileShowsStoredFieldsReadOnlyAndEditEnablesThem() throws Exception {
        storeLoggedInUser("639176600003", 0);
        ProfileActivity profile = profile();
        // The mobile field shows the saved 63-prefixed form.
        assertEquals(Arrays.asList("Juan", "Cruz", "639176600003"), fields(profile));
        assertFalse(profile.findViewById(R.id.edt_first_name).isEnabled());
        assertFalse(profile.findViewById(R.id.edt_mobile_number).isEnabled());
        // Outside edit mode the password fields are hidden and the text fields are disabled.
        assertEquals(View.GONE, profile.findViewById(R.id.edt_password).getVisibility());
        rightButton(profile).performClick();
        assertTrue(profile.findViewById(R.id.edt_first_name).isEnabled());
        assertTrue(profile.findViewById(R.id.edt_mobile_number).isEnabled());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.edt_confirm_password).getVisibility());
    }

    @Test
    public void saveWithSameNumberUpdatesNamesAndStoresThem() throws Exception {
        storeLoggedInUser("639176600004", 0);
        final ProfileActivity profile = profile();
        rightButton(profile).performClick();
        type(profile, R.id.edt_first_name, "Pedro");
        type(profile, R.id.edt_last_name, "Santos");
        rightButton(profile).performClick();
        // The save finishes asynchronously, so the test waits on the saved user before it checks
        // the fields.
        waitFor(() -> "Pedro".equals(storedUser().getFirstName()));
        assertEquals(Arrays.asList("Pedro", "Santos", "639176600004"), fields(profile));
        // The quotes make the match hit the JSON string value itself rather than a longer name
        // that contains it.
        assertTrue(backend().signIn("639176600004", PASSWORD).contains("\"Santos\""));
    }

    @Test
    public void changedNumberAndLastNameAreSavedWithTheSmsCode() throws Exception {
        storeLoggedInUser("639176600005", 0);
        ProfileActivity profile = profile();
        rightButton(profile).performClick();
        type(profile, R.id.edt_last_name, "Reyes");
        // The number is typed in local form with a leading 0 and is expected to be saved as
        // 639176600105.
        enterCode(profile, "09176600105", true);
        waitFor(() -> "639176600105".equals(storedUser().getMobileNumber()));
        assertEquals(Arrays.asList("Juan", "Reyes", "639176600105"), fields(profile));
        assertEquals("Reyes", storedUser().getLastName());
        assertTrue(backend().signIn("639176600105", PASSWORD).contains("\"Reyes\""));
    }

    @Test
    public void refusedCodeKeepsTheOldNumberAndTheDialogForARetryAndCancelClosesIt() throws Exception {
        storeLoggedInUser("639176600015", 0);
        ProfileActivity profile = profile();
        rightButton(profile).performClick();
        // right = false submits the sent code with "0" appended, so the backend refuses it. The
        // number is typed without a prefix and is expected to be saved as 639176600115.
        MaterialDialog verification = enterCode(profile, "9176600115", false);
        assertTrue(verification.isShowing());
        assertEquals("639176600015", storedUser().getMobileNumber());
        assertTrue(backend().signIn("639176600015", PASSWORD).contains("639176600015"));
        EditText code = (EditText) verification.findViewById(R.id.verification_code_dialog_layout_edit_text_verification_code);
        // An empty code is caught on the device: a toast appears and the dialog stays open for
        // another try.
        code.setText("");
        verification.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("No verification code.", ShadowToast.getTextOfLatestToast());
        assertTrue(verification.isShowing());
        code.setText(backend().lastCode("639176600115"));
        verification.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "639176600115".equals(storedUser().getMobileNumber()));
        assertFalse(verification.isShowing());

        // Second round: a fresh number change. The dialog() != verification guard waits for the
        // new verification dialog instead of the old one, and NEGATIVE cancels it.
        rightButton(profile).performClick();
        type(profile, R.id.edt_mobile_number, "9176600215");
        rightButton(profile).performClick();
        waitFor(() -> dialog() != verification && dialog().getTitleView().getText().toString().equals("Verification"));
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void refusedNumberChangeShowsTheStoredUserAndItsPasswordIsNotSentLater() throws Exception {
        storeLoggedInUser("639176600016", 0);
        // A second account already owns the target number, so the backend refuses the change.
        backend().createActiveUser("639176600116", "Ana", "Santos", PASSWORD, 0);
        ProfileActivity profile = profile();
        rightButton(profile).performClick();
        type(profile, R.id.edt_first_name, "Pedro");
        type(profile, R.id.edt_password, "newpass1");
        type(profile, R.id.edt_confirm_password, "newpass1");
        type(profile, R.id.edt_mobile_number, "9176600116"); // Ana's number
        rightButton(profile).performClick();
        // After the refusal every field reverts to the saved user, including the edited first
        // name.
        reply();
        assertEquals(Arrays.asList("Juan", "Cruz", "639176600016"), fields(profile));

        // This second save changes only the number. The old password must still work, showing that
        // the earlier "newpass1" was not sent along.
        rightButton(profile).performClick();
        enterCode(profile, "9176600216", true);
        waitFor(() -> "639176600216".equals(storedUser().getMobileNumber()));
        assertTrue(loginWorks("639176600216", PASSWORD));
    }

    @Test
    public void badNumberShowsInvalidMobileNumberDialogAndStaysInEditMode() throws Exception {
        storeLoggedInUser("639176600006", 0);
        ProfileActivity profile = profile();
        rightButton(profile).performClick();
        // Five digits fail the check on the device. The dialog shows and edit mode stays on, so no
        // request is made.
        type(profile, R.id.edt_mobile_number, "12345");
        rightButton(profile).performClick();
        assertTrue(dialog().getContentView().getText().toString().contains("valid mobile number"));
        assertTrue(profile.findViewById(R.id.edt_mobile_number).isEnabled());
    }

    @Test
    public void mismatchedPasswordsToastAndMatchingOnesChangeThePassword() throws Exception {
        storeLoggedInUser("639176600007", 0);
        ProfileActivity profile = profile();
        rightButton(profile).performClick();
        type(profile, R.id.edt_password, "newpass1");
        type(profile, R.id.edt_confirm_password, "newpass2");
        rightButton(profile).performClick();
        // The mismatch is caught before any request. Correcting the confirmation and saving again
        // sends the change.
        assertEquals("Password doesn't match.", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.edt_confirm_password, "newpass1");
        rightButton(profile).performClick();
        reply();
        assertTrue(loginWorks("639176600007", "newpass1"));
    }

    @Test
    public void leftButtonInEditModeDropsTheEdits() throws Exception {
        storeLoggedInUser("639176600008", 0);
        ProfileActivity profile = profile();
        rightButton(profile).performClick();
        type(profile, R.id.edt_first_name, "Maria");
        type(profile, R.id.edt_mobile_number, "09170000000");
        // The first left click drops the edits and leaves edit mode. The second left click
        // finishes the activity.
        leftButton(profile).performClick();
        assertEquals(Arrays.asList("Juan", "Cruz", "639176600008"), fields(profile));
        assertFalse(profile.findViewById(R.id.edt_first_name).isEnabled());
        assertFalse(profile.isFinishing());
        leftButton(profile).performClick();
        assertTrue(profile.isFinishing());
    }

    // ---- cars ----------------------------------------------------------------------------------

    @Test
    public void addTileShowsInEditModeBelowFourCars() throws Exception {
        storeLoggedInUser("639176600009", 0);
        // Three cars are written only to the local table, not to the backend. Tiles with no brand
        // show just the plate.
        for (int i = 1; i <= 3; i++) {
            Car car = new Car();
            car.setId(i);
            car.setPlateNumber("TIL 00" + i);
            ParkDatabase.getCarDAO().insert(car);
        }
        ProfileActivity profile = profile();
        assertEquals(Arrays.asList("TIL 001", "TIL 002", "TIL 003"), tiles(profile));
        rightButton(profile).performClick();
        // The add tile appears only in edit mode and only while there are fewer than four cars.
        assertEquals(Arrays.asList("TIL 001", "TIL 002", "TIL 003", "+"), tiles(profile));
        Car fourth = new Car();
        fourth.setId(4);
        fourth.setBrand("Kia");
        fourth.setPlateNumber("TIL 004");
        // A fourth car is inserted directly. Leaving and re-entering edit mode lists it, and with
        // four cars the add tile is gone.
        ParkDatabase.getCarDAO().insert(fourth);
        leftButton(profile).performClick();
        rightButton(profile).performClick();
        assertEquals(Arrays.asList("TIL 001", "TIL 002", "TIL 003", "Kia TIL 004"), tiles(profile));
    }

    @Test
    public void addCarChangesBackendTableAndGrid() throws Exception {
        storeLoggedInUser("639176600010", 0);
        ProfileActivity profile = profile();
        rightButton(profile).performClick();
        addCar(profile, "Toyota", "ADD 100");
        // The new car's tile comes before the add tile.
        assertEquals(Arrays.asList("Toyota ADD 100", "+"), tiles(profile));
        assertEquals("ADD 100", ParkDatabase.getCarDAO().queryAll("id").get(0).getPlateNumber());
        assertTrue(backend().signIn("639176600010", PASSWORD).contains("ADD 100"));
    }

    @Test
    public void editCarRefusesAnEmptyPlateThenChangesBackendTableAndGridAndThePhotoFollowsThePlate() throws Exception {
        storeLoggedInUser("639176600011", 0);
        ProfileActivity profile = profile();
        rightButton(profile).performClick();
        addCar(profile, "Honda", "EDT 100");
        // Photo files are keyed by plate. One is written first so the rename on plate change can
        // be checked.
        File oldPhoto = FileHelper.getCarImageFile(profile, "EDT 100");
        writePng(oldPhoto);
        carImage(profile, 0).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick(); // EDIT CAR
        MaterialDialog edit = dialog();
        ((EditText) edit.findViewById(R.id.edit_text_car_brand)).setText("Nissan");
        ((EditText) edit.findViewById(R.id.edit_text_plate_number)).setText(" ");
        // A plate of one space counts as empty: a toast appears and the dialog stays open.
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Plate number is required.", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        ((EditText) edit.findViewById(R.id.edit_text_plate_number)).setText("EDT 200");
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        reply();
        assertFalse(edit.isShowing());
        assertEquals(Arrays.asList("Nissan EDT 200", "+"), tiles(profile));
        assertEquals("EDT 200", ParkDatabase.getCarDAO().queryAll("id").get(0).getPlateNumber());
        assertTrue(backend().signIn("639176600011", PASSWORD).contains("EDT 200"));
        // The old plate's file is gone and the new plate's file exists, so the photo follows the
        // plate.
        assertFalse(oldPhoto.exists());
        assertTrue(FileHelper.getCarImageFile(profile, "EDT 200").exists());
    }

    @Test
    public void deleteCarChangesBackendTableAndGridAndRemovesThePhoto() throws Exception {
        storeLoggedInUser("639176600012", 0);
        ProfileActivity profile = profile();
        rightButton(profile).performClick();
        addCar(profile, "Ford", "DEL 100");
        File photo = FileHelper.getCarImageFile(profile, "DEL 100");
        writePng(photo);
        carImage(profile, 0).performClick();
        // On the car options dialog NEGATIVE is delete. A confirmation dialog follows, naming the
        // plate.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick(); // DELETE CAR
        MaterialDialog delete = dialog();
        assertEquals("Remove DEL 100 on your list?", delete.getContentView().getText().toString());
        delete.getActionButton(DialogAction.POSITIVE).performClick();
        reply();
        assertEquals(Arrays.asList("+"), tiles(profile));
        assertTrue(ParkDatabase.getCarDAO().queryAll("id").isEmpty());
        // The backend's account no longer lists the plate.
        assertFalse(backend().signIn("639176600012", PASSWORD).contains("DEL 100"));
        assertFalse(photo.exists());
    }

    @Test
    public void tileHandedToAnotherCarDoesNotGetTheEarlierCarsPhoto() throws Exception {
        storeLoggedInUser("639176600017", 0);
        for (int i = 1; i <= 2; i++) {
            Car car = new Car();
            car.setId(i);
            car.setPlateNumber("REC 00" + i);
            ParkDatabase.getCarDAO().insert(car);
        }
        ProfileActivity profile = profile();
        writePng(FileHelper.getCarImageFile(profile, "REC 001"));
        GridView grid = (GridView) profile.findViewById(R.id.gridview_cars);
        // getView(0, null) builds a tile and starts loading REC 001's photo. Passing that tile to
        // getView(1) reuses it for REC 002, which has no photo file.
        View tile = grid.getAdapter().getView(0, null, grid);
        // The grid reuses the tile for the photo-less car before the first photo has arrived.
        grid.getAdapter().getView(1, tile, grid);
        // Twenty rounds of a 50 ms real sleep plus 200 ms of looper time let REC 001's load finish
        // and be delivered. If it lands on the reused tile, the background becomes a
        // BitmapDrawable.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertFalse(tile.findViewById(R.id.row_gridview_car_image_view).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void galleryPickBecomesTheNewCarsRoundPhoto() throws Exception {
        storeLoggedInUser("639176600013", 0);
        ProfileActivity profile = profile();
        rightButton(profile).performClick();
        // With no cars, position 0 is the add tile.
        carImage(profile, 0).performClick();
        MaterialDialog add = dialog();
        // Tapping the dialog's image opens a source chooser, where POSITIVE is gallery and
        // NEGATIVE is camera.
        add.findViewById(R.id.add_car_dialog_layout_image_view_car).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick(); // GALLERY
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(profile.getCacheDir(), "picked.png");
        writePng(picked);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media" + picked.getPath())));
        // The photo shows at 150 px in the dialogs and the menu, and at 75 px in grid tiles.
        assertRound(add.findViewById(R.id.add_car_dialog_layout_image_view_car), 150);
        ((EditText) add.findViewById(R.id.add_car_dialog_layout_edit_text_plate_number)).setText("GAL 100");
        add.getActionButton(DialogAction.POSITIVE).performClick();
        reply();
        assertRound(carImage(profile, 0), 75);
        assertTrue(FileHelper.getCarImageFile(profile, "GAL 100").exists());
    }

    @Test
    public void cameraPickBecomesTheEditedCarsRoundPhotoInGridAndMenu() throws Exception {
        storeLoggedInUser("639176600014", 0);
        ProfileActivity profile = profile();
        rightButton(profile).performClick();
        addCar(profile, "Mazda", "CAM 100");
        carImage(profile, 0).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick(); // EDIT CAR
        MaterialDialog edit = dialog();
        edit.findViewById(R.id.image_view_car).performClick();
        dialog().getActionButton(DialogAction.NEGATIVE).performClick(); // CAMERA
        ShadowActivity.IntentForResult shot = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera intent carries an EXTRA_OUTPUT Uri. The test writes the PNG at that path and
        // returns null data, as a camera app would.
        writePng(new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(profile).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertRound(edit.findViewById(R.id.image_view_car), 150);
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        reply();
        assertRound(carImage(profile, 0), 75);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertRound(menu.findViewById(R.id.menu_layout_image_view_car), 150);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The device's media provider: scans a file into a content Uri, answers an image's file path. */
    public static class Media extends ContentProvider {
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media" + path));
            return out;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static ProfileActivity profile() {
        // The provider is registered before the activity is built, under the "media" authority
        // that MediaStore content Uris use.
        Robolectric.setupContentProvider(Media.class, "media");
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private static User storedUser() {
        ParkPreference stored = (ParkPreference) SharedPrefUtils.loadFromSharedPref(ParkPreference.class);
        // get() throws when no user is saved, which fails the calling test.
        return stored.getUser().get();
    }

    /**
     * signIn reports bad credentials with IllegalArgumentException. Any other exception
     * propagates.
     */
    private boolean loginWorks(String mobile, String password) {
        try {
            backend().signIn(mobile, password);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Waits for the backend's reply, which hides the progress dialog shown with the request. */
    private static void reply() throws Exception {
        // Assumes the latest dialog is the progress dialog shown with the request.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * In edit mode, saves a new number, waits for the code dialog (722) and submits the code from
     * the backend's outbox, or a wrong one (723); returns the code dialog.
     */
    private MaterialDialog enterCode(Activity profile, String newNumber, boolean right) throws Exception {
        type(profile, R.id.edt_mobile_number, newNumber);
        rightButton(profile).performClick();
        // The null check covers the time before any MaterialDialog has been shown.
        waitFor(() -> dialog() != null && dialog().getTitleView().getText().toString().equals("Verification"));
        MaterialDialog verification = dialog();
        // The code is looked up under the number in its formatted form, as the backend keeps it.
        String sent = backend().lastCode(InputHelper.formatMobileNumber(newNumber));
        ((EditText) verification.findViewById(R.id.verification_code_dialog_layout_edit_text_verification_code))
                .setText(right ? sent : sent + "0");
        // A wrong code is the right one with "0" appended, so it always differs.
        verification.getActionButton(DialogAction.POSITIVE).performClick();
        reply();
        return verification;
    }

    private static MaterialDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown or the latest one is not a MaterialDialog.
        // Callers check for this.
        return dialog instanceof MaterialDialog ? (MaterialDialog) dialog : null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static List<String> fields(Activity activity) {
        return Arrays.asList(text(activity, R.id.edt_first_name), text(activity, R.id.edt_last_name), text(activity, R.id.edt_mobile_number));
    }

    private static View leftButton(Activity activity) {
        return activity.findViewById(R.id.actionbar_left_button);
    }

    private static View rightButton(Activity activity) {
        return activity.findViewById(R.id.actionbar_right_button);
    }

    /** The grid's tiles as shown: "brand plate", or "+" for the add tile. */
    private static List<String> tiles(Activity activity) {
        // Advancing the looper 100 ms lets the grid lay out after adapter changes. getChildCount
        // counts only laid-out children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = activity.findViewById(R.id.gridview_cars);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            // The add tile is recognised by its visible add text, not by its position.
            boolean add = tile.findViewById(R.id.row_gridview_car_add_car_text_view).getVisibility() == View.VISIBLE;
            tiles.add(add ? "+" : ((TextView) tile.findViewById(R.id.row_gridview_car_brand_text_view)).getText().toString());
        }
        return tiles;
    }

    private static View carImage(Activity activity, int position) {
        // tiles is called for its looper advance, so the grid's children exist before one is
        // picked.
        tiles(activity);
        GridView grid = activity.findViewById(R.id.gridview_cars);
        return grid.getChildAt(position).findViewById(R.id.row_gridview_car_image_view);
    }

    /** Adds a car through the add tile and its dialog, and waits for the grid to show it. */
    private static void addCar(Activity profile, String brand, String plate) throws Exception {
        // The add tile is last, so its index is the tile count minus one.
        final int before = tiles(profile).size();
        carImage(profile, before - 1).performClick();
        MaterialDialog add = dialog();
        ((EditText) add.findViewById(R.id.add_car_dialog_layout_edit_text_car_brand)).setText(brand);
        ((EditText) add.findViewById(R.id.add_car_dialog_layout_edit_text_plate_number)).setText(plate);
        add.getActionButton(DialogAction.POSITIVE).performClick();
        reply();
    }

    /** A small landscape PNG, as a camera or gallery would leave it. */
    private static void writePng(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A solid red 40 x 20 bitmap. assertRound's red-centre check relies on the colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The PNG format is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Waits for Picasso to set the view's background (its dispatcher batches results for 200 ms
     * of the clock): a size x size red disc with clear corners.
     */
    private static void assertRound(final View view, final int size) throws Exception {
        // Each poll advances the looper clock 200 ms to release the batched result. The width
        // check skips any earlier bitmap of another size.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getBackground() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getBackground()).getBitmap().getWidth() == size;
        });
        Bitmap photo = ((BitmapDrawable) view.getBackground()).getBitmap();
        assertEquals(size, photo.getHeight());
        // A transparent top-left pixel shows the photo was cropped to a circle. The colour
        // tolerances allow for lossy recompression.
        assertEquals(0, Color.alpha(photo.getPixel(0, 0)));
        int centre = photo.getPixel(size / 2, size / 2); // red, give or take the JPEG copy
        assertTrue(Color.alpha(centre) == 255 && Color.red(centre) > 240 && Color.green(centre) < 16);
    }
}
