/*
 * Exercises buying credit packages through the PayPal SDK, the transaction history screen and
 * PaymentActivity under Robolectric. Before each test a new user with 100 credits is stored under
 * its own mobile number, and Bus is registered on the default EventBus to record every answer and
 * failure by its what code. The default time zones are also switched to Manila and restored after
 * the test. Purchase tests tap a package's buy button, confirm PAYPAL and wait for PayPal's screen
 * to start for a result, then feed back a hand-built PaymentConfirmation. History tests first post
 * RequestMessageEvents directly to create a car, a reservation and a verified purchase, waiting
 * for each answer.
 */
package com.gartevex.parkph;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevex.parkph.activity.MenuActivity;
import com.gartevex.parkph.activity.PackagesActivity;
import com.gartevex.parkph.activity.PaymentActivity;
import com.gartevex.parkph.activity.TransactionHistoryActivity;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.sdk.ParkSDKRequestBodyCreator;
import com.gartevex.parkph.sdk.model.CreditPayment;
import com.gartevex.parkph.sdk.model.ReservationPayment;
import com.gartevex.parkph.sdk.model.TransactionHistory;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Credit packages bought through PayPal (710, 712, 713, 709) and the transaction history
 * (711); and the app's own PaymentActivity.
 */
public class PackagesTest extends ParkTestBase {

    /**
     * Static, so it keeps counting across test instances in one run. The first user is
     * "09177100000", the next "09177100001", so no two tests share a backend account.
     */
    private static int nextMobile = 7100000;
    private final Bus bus = new Bus();
    /**
     * Captured when the instance is built, before user() changes the default, so utc() can put it
     * back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private String mobile;

    /** Records what the app's request handler answers. */
    public static class Bus {
        /**
         * Failure codes are kept in order with duplicates, which lets the retry test count
         * repeated failures of the same request.
         */
        final List<Integer> failures = new ArrayList<Integer>();
        /**
         * Keyed by what: a later answer with the same code overwrites the earlier one, and entries
         * are only removed by an explicit clear.
         */
        final Map<Integer, Object> results = new HashMap<Integer, Object>();

        /**
         * Found by the greenrobot EventBus onEvent naming convention, one method per event type.
         */
        public void onEvent(SuccessMessageEvent e) { results.put(e.what, e.obj); }

        public void onEvent(FailureMessageEvent e) { failures.add(e.what); }
    }

    @Before
    public void user() throws Exception {
        mobile = "0917" + (nextMobile++);
        storeLoggedInUser(mobile, 100);
        // Registered before any activity is built, so the answers to requests sent at startup are
        // recorded too.
        EventBus.getDefault().register(bus);
        // the phone's clock runs on Manila time, so that local times differ from the server's UTC
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Manila"));
        // Joda keeps its own default zone, separate from java.util.TimeZone, so both are set.
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Manila"));
    }

    @After
    public void utc() {
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /** Row i of a list, laid out as the screen shows it. */
    private static View row(final RecyclerView list, final int i) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll measures and lays out the list at 480×1600 so that the RecyclerView
                // creates rows for items loaded since the last poll. Row i must fit within those
                // 1600 pixels to appear.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 1600);
                return list.getChildCount() > i;
            }
        });
        return list.getChildAt(i);
    }

    private static RecyclerView packagesList(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.packages_layout_recycler_view_credit_packages);
    }

    /** Lets any further request and its reply run. */
    private static void settle() throws InterruptedException {
        // A fixed budget of ten idle-and-sleep rounds, about half a second, for replies coming
        // back and any follow-up requests. It waits on no condition.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Opens Packages, buys the first package with PAYPAL and returns PayPal's started screen. */
    private Intent buyFirstPackage(final PackagesActivity activity) throws Exception {
        // Row 0 is the 50-credit package, as buyOpensTheChooserWithThePackage shows.
        row(packagesList(activity), 0).findViewById(R.id.row_package_buy_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peeking leaves the started intent in place, and get then consumes it, so later
                // checks see only newer starts.
                return shadow.peekNextStartedActivityForResult() != null;
            }
        });
        return shadow.getNextStartedActivityForResult().intent;
    }

    /** PayPal's result for an approved payment, built as PayPal's own Parcel hands it over. */
    private static Intent confirmation(Intent payPalScreen, String paymentId) {
        Parcel parcel = Parcel.obtain();
        // The writes must follow the order in which PaymentConfirmation reads its Parcel:
        // environment, the payment taken from PayPal's started intent, the proof class name, then
        // five strings. Any other order gives wrong fields or a failed read.
        parcel.writeString(PayPalConfiguration.ENVIRONMENT_PRODUCTION);
        parcel.writeParcelable(payPalScreen.<PayPalPayment>getParcelableExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT), 0);
        parcel.writeString(ProofOfPayment.class.getName());
        for (String s : new String[]{"approved", paymentId, "2015-06-01T10:30:00Z", "sale", "TX1"}) {
            parcel.writeString(s);
        }
        // Rewinds the Parcel so createFromParcel reads from the first value written.
        parcel.setDataPosition(0);
        PaymentConfirmation confirm = (PaymentConfirmation) PaymentConfirmation.CREATOR.createFromParcel(parcel);
        return new Intent().putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirm);
    }

    private void pay(PackagesActivity activity, Intent payPalScreen, String paymentId) {
        // Delivered with the PayPal intent as the request, so the activity sees it as the answer
        // to the screen it started.
        shadowOf(activity).receiveResult(payPalScreen, Activity.RESULT_OK, confirmation(payPalScreen, paymentId));
    }

    @Test
    public void packagesListThePackages() throws Exception {
        PackagesActivity activity = Robolectric.buildActivity(PackagesActivity.class).setup().get();
        View row = row(packagesList(activity), 1);
        // Four packages are listed. Row 1, the second, is the 100-credit package priced at P
        // 95.00.
        assertEquals(4, packagesList(activity).getAdapter().getItemCount());
        assertEquals("100 Credits", text(row, R.id.row_package_name).getText().toString());
        assertEquals("P 95.00", text(row, R.id.row_package_credit_value).getText().toString());
    }

    @Test
    public void buyOpensTheChooserWithThePackage() throws Exception {
        PackagesActivity activity = Robolectric.buildActivity(PackagesActivity.class).setup().get();
        row(packagesList(activity), 0).findViewById(R.id.row_package_buy_button).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("50 Credits", dialog.getTitleView().getText().toString());
        assertEquals("Get 50 credits for only P 50.00.", text(dialog.getCustomView(), R.id.text_view_description).getText().toString());
        assertEquals("PAYPAL", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
    }

    @Test
    public void payPalSendsThePurchaseAndStartsPayPal() throws Exception {
        ActivityController<PackagesActivity> controller = Robolectric.buildActivity(PackagesActivity.class).setup();
        // Setting up the screen starts PayPalService with a configuration extra, and destroying
        // the screen stops it again.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PayPalService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION) instanceof PayPalConfiguration);

        Intent payPal = buyFirstPackage(controller.get());
        // By the time PayPal's screen starts, the purchase request coded 712 has already been
        // answered with a CreditPayment.
        assertTrue(bus.results.get(712) instanceof CreditPayment);
        assertEquals(com.paypal.android.sdk.payments.PaymentActivity.class.getName(), payPal.getComponent().getClassName());
        PayPalPayment payment = payPal.getParcelableExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT);
        assertTrue(payment.isProcessable());
        assertEquals("50 Credits", payment.toJSONObject().getString("short_description"));
        assertEquals("PHP", payment.toJSONObject().getString("currency_code"));

        controller.pause().stop().destroy();
        assertEquals(PayPalService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aCancelledOrInvalidPayPalResultStoresNothing() throws Exception {
        PackagesActivity activity = Robolectric.buildActivity(PackagesActivity.class).setup().get();
        Intent payPal = buyFirstPackage(activity);
        shadowOf(activity).receiveResult(payPal, Activity.RESULT_CANCELED, null);
        // Neither a cancelled result nor an invalid-extras result may store a payment id, send a
        // 713 verification or change the 100 credits.
        shadowOf(activity).receiveResult(payPal, com.paypal.android.sdk.payments.PaymentActivity.RESULT_EXTRAS_INVALID, new Intent());
        settle();
        assertEquals("", ParkPreference.getInstance().getPaypalPaymentId());
        assertFalse(bus.results.containsKey(713));
        assertEquals(100, backend().credits(mobile));
    }

    @Test
    public void aPaidPaymentIsVerifiedAndTheMenuShowsTheNewCredits() throws Exception {
        PackagesActivity activity = Robolectric.buildActivity(PackagesActivity.class).setup().get();
        Intent payPal = buyFirstPackage(activity);
        // Marked paid before the result arrives, so the first verification succeeds.
        backend().markPayPalPaymentPaid("PAY-OK-" + mobile);
        pay(activity, payPal, "PAY-OK-" + mobile);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The answer coded 709 comes after the successful 713 one, so waiting for it
                // covers both.
                return bus.results.containsKey(709);
            }
        });
        assertTrue(bus.results.containsKey(713));
        assertEquals("Your remaining credits are updated.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ParkPreference.getInstance().getPaypalPaymentId());
        assertEquals("", ParkPreference.getInstance().getCreditPaymentTransactionCode());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The 100 starting credits plus the 50-credit package.
        assertEquals("150 credits remaining", text(menu.getWindow().getDecorView(), R.id.menu_view_remaining_credits).getText().toString());
    }

    @Test
    public void anUnpaidPaymentIsTriedAgainThreeTimesAndVerifiedOnTheNextVisit() throws Exception {
        PackagesActivity activity = Robolectric.buildActivity(PackagesActivity.class).setup().get();
        Intent payPal = buyFirstPackage(activity);
        // The payment is not marked paid, so each verification coded 713 fails.
        pay(activity, payPal, "PAY-LATE-" + mobile);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first attempt plus three retries. settle then allows time for any further
                // attempt, and the exact list below proves there was no fifth.
                return bus.failures.size() >= 4;
            }
        });
        settle();
        assertEquals("[713, 713, 713, 713]", bus.failures.toString());
        // The unverified payment id stays stored, so a later visit can verify it again.
        assertEquals("PAY-LATE-" + mobile, ParkPreference.getInstance().getPaypalPaymentId());
        assertEquals(100, backend().credits(mobile));

        backend().markPayPalPaymentPaid("PAY-LATE-" + mobile);
        // A fresh Packages screen verifies the stored id on its own, with no new purchase.
        Robolectric.buildActivity(PackagesActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bus.results.containsKey(709);
            }
        });
        assertEquals("", ParkPreference.getInstance().getPaypalPaymentId());
        assertEquals(150, backend().credits(mobile));
        // Both the backend and the stored user now hold the same 150 credits.
        assertEquals(150, ParkPreference.getInstance().getUser().get().getRemainingCredits());
    }

    /** A reservation at Glorietta and a paid 50-credit package, made through the app's handler. */
    private void makeHistory() throws Exception {
        Map<String, String> car = new HashMap<String, String>();
        car.put("brand", "Toyota");
        car.put("model", "Vios");
        // mobile.substring(7) takes the last four digits, so "09177100003" gives the plate
        // "H70003", unique for each test.
        car.put("plate_number", "H7" + mobile.substring(7));
        request(new RequestMessageEvent(724, car));
        // Reserves in area 1 with the new car's plate, after the car request has been answered.
        request(new RequestMessageEvent(714, 1, ParkSDKRequestBodyCreator.createReserveInParkingAreaRequest(car.get("plate_number"), "101")));
        CreditPayment payment = (CreditPayment) request(new RequestMessageEvent(712, ParkSDKRequestBodyCreator.createPurchaseCreditsRequest(1)));
        backend().markPayPalPaymentPaid("PAY-H-" + mobile);
        // Verifies with the transaction code from the purchase answer and the id just marked paid,
        // as the app would after PayPal approves.
        request(new RequestMessageEvent(713, ParkSDKRequestBodyCreator.createVerifyCreditsRequest(payment.getTransactionCode(), "PAY-H-" + mobile)));
    }

    private Object request(final RequestMessageEvent event) throws Exception {
        // Waits for an answer under the event's what code. A code already answered earlier in the
        // test returns the stored result at once.
        EventBus.getDefault().post(event);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bus.results.containsKey(event.what);
            }
        });
        return bus.results.get(event.what);
    }

    /** A history row: title, the server's UTC time as Manila's clock reads it, amount, id. */
    private static void assertRow(View row, String title, String utc, String amount, int id) throws Exception {
        // The server sends UTC with milliseconds and a literal Z. local uses the Manila default
        // set in user(), so a UTC time of 10:30 AM reads 06:30 PM on the same day.
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat local = new SimpleDateFormat("MMM. dd, yyyy, hh:mm a", Locale.US);
        assertEquals(title, text(row, R.id.adapter_transaction_history_text_view_main_title).getText().toString());
        assertEquals(local.format(in.parse(utc)), text(row, R.id.adapter_transaction_history_text_view_main_description).getText().toString());
        assertEquals(amount, text(row, R.id.adapter_transaction_history_text_view_description_title).getText().toString());
        assertEquals("Transaction ID # " + id, text(row, R.id.adapter_transaction_history_text_view_description_description).getText().toString());
    }

    private static void assertReservationRow(View row, TransactionHistory history) throws Exception {
        // The first reservation payment is the one made by makeHistory, charged 20 credits.
        ReservationPayment payment = history.getTransactions().getReservationPaymentList().get(0);
        assertRow(row, "Glorietta Parking", payment.getUpdatedAt(), "20 credits", payment.getId());
    }

    private TransactionHistoryActivity openHistory() {
        return Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
    }

    @Test
    public void historyShowsReservationsThenPackagesOnItsTab() throws Exception {
        makeHistory();
        TransactionHistoryActivity activity = openHistory();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.activity_transaction_history_recycler_view);
        View row = row(list, 0);
        TransactionHistory history = (TransactionHistory) bus.results.get(711);
        assertReservationRow(row, history);
        // The history opens on reservations, labelled "Parking Lot".
        assertEquals("Parking Lot", text(activity.getWindow().getDecorView(), R.id.activity_transaction_history_text_view_type).getText().toString());

        activity.findViewById(R.id.activity_transaction_history_button_credit_purchases).performClick();
        assertEquals("Packages", text(activity.getWindow().getDecorView(), R.id.activity_transaction_history_text_view_type).getText().toString());
        CreditPayment payment = history.getTransactions().getCreditPaymentList().get(0);
        assertRow(row(list, 0), "50 Credits", payment.getUpdatedAt(), "P 50.00", payment.getId());
        // The list only holds this user's single purchase.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAReservationShowsItsReceiptWithoutCountdown() throws Exception {
        makeHistory();
        TransactionHistoryActivity activity = openHistory();
        row((RecyclerView) activity.findViewById(R.id.activity_transaction_history_recycler_view), 0).performClick();
        MaterialDialog receipt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(receipt.isShowing());
        View view = receipt.getCustomView();
        assertEquals("Glorietta Parking", text(view, R.id.receipt_dialog_parking_area_name).getText().toString());
        // The receipt from history shows the reservation code and hides the expiry line, since it
        // needs no countdown.
        assertTrue(text(view, R.id.receipt_dialog_qr_code).getText().toString().startsWith("R-"));
        assertEquals(View.GONE, view.findViewById(R.id.receipt_dialog_expire_time).getVisibility());
    }

    @Test
    public void withoutNetworkTheLastStoredHistoryShows() throws Exception {
        makeHistory();
        RecyclerView online = (RecyclerView) openHistory().findViewById(R.id.activity_transaction_history_recycler_view);
        // Opening the screen once with a network stores the fetched history.
        row(online, 0);
        TransactionHistory history = (TransactionHistory) bus.results.get(711);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Cleared so that any new 711 answer would show. The assertion below proves the screen
        // made no request and used the stored copy.
        bus.results.clear();
        TransactionHistoryActivity activity = openHistory();
        assertReservationRow(row((RecyclerView) activity.findViewById(R.id.activity_transaction_history_recycler_view), 0), history);
        assertNull(bus.results.get(711));
    }

    @Test
    public void withoutNetworkAndNothingStoredTheHistoryOpensEmpty() throws Exception {
        // With an empty stored history and no network, both tabs must open with no rows instead of
        // failing to parse.
        ParkPreference.getInstance().setTransactionHistory("").save(); // as logout leaves it
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TransactionHistoryActivity activity = openHistory();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.activity_transaction_history_recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
        activity.findViewById(R.id.activity_transaction_history_button_credit_purchases).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void paymentScreenOpensWithItsTitle() {
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        // The title sits in the action bar's custom view, not in its standard title.
        assertEquals("Payment", ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_textview_title)).getText().toString());
    }
}
