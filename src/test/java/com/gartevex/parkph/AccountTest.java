/*
 * Exercises sign-up, verification, login by number or Facebook, password reset, expired sessions
 * and error mapping by driving real activities under Robolectric against the backend that
 * ParkTestBase supplies through backend(). Each test types into fields and clicks views, then
 * polls with waitFor for the asynchronous outcome: a reply event caught by the Replies subscriber
 * registered before every test, a started activity, a toast or a dialog. reply() matches events by
 * request code and removes them, so each event satisfies only one wait. Results between activities
 * are handed back by hand with receiveResult.
 */
package com.gartevex.parkph;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.gartevex.parkph.activity.LoginActivity;
import com.gartevex.parkph.activity.MainActivity;
import com.gartevex.parkph.activity.MenuActivity;
import com.gartevex.parkph.activity.ProfileActivity;
import com.gartevex.parkph.activity.SignUpActivity;
import com.gartevex.parkph.activity.TransactionHistoryActivity;
import com.gartevex.parkph.activity.VerificationActivity;
import com.gartevex.parkph.event.FailureMessageEvent;
import com.gartevex.parkph.event.RequestMessageEvent;
import com.gartevex.parkph.event.SuccessMessageEvent;
import com.gartevex.parkph.helper.InputHelper;
import com.gartevex.parkph.sdk.ParkSDKErrorHandler;
import com.gartevex.parkph.sdk.error.InvalidAccessTokenException;
import com.gartevex.parkph.sdk.error.InvalidSessionException;
import com.gartevex.parkph.sdk.error.NotVerifiedAccountException;
import com.gartevex.parkph.sdk.error.ParkException;
import com.gartevex.parkph.sdk.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign up and activation, log in by number or Facebook, password reset, expired
 * sessions, and the rules these rest on.
 */
public class AccountTest extends ParkTestBase {

    /**
     * Static, so it keeps counting across every test in the class; the first call yields
     * "09173000000", the next "09173000001", so no two calls in one run hand out the same number.
     */
    private static int sNext = 3000000;

    /**
     * Builds an 11-digit local number with the 0917 prefix; sNext++ uses the current value before
     * incrementing it.
     */
    private static String newMobile() {
        return "0917" + (sNext++);
    }

    /**
     * Converts the local 0-prefixed form to the international form the app stores, e.g.
     * "09173000000" becomes "639173000000"; it assumes the leading 0 is present.
     */
    private static String formatted(String mobile) {
        return "63" + mobile.substring(1);
    }

    /**
     * Collects the reply events posted on the default EventBus; reply() reads and removes entries
     * from its events list.
     */
    private final Replies replies = new Replies();

    @Before
    public void listen() {
        // Registered before each test so replies to the requests the test triggers are captured
        // from the start.
        EventBus.getDefault().register(replies);
    }

    /** The Facebook SDK keeps its session and token cache across tests (in its static context): clear both. */
    @After
    public void closeFacebookSession() {
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }
    }

    /** Waits for the reply to a request with this code: a SuccessMessageEvent or a FailureMessageEvent. */
    private Object reply(final int what) throws Exception {
        // One-element array because the lambda cannot assign a local variable; it carries the
        // matched event out of the wait.
        final Object[] found = new Object[1];
        waitFor(() -> {
            for (Object e : replies.events) {
                // Every collected event is treated as either a SuccessMessageEvent or a
                // FailureMessageEvent, and its request code is compared with what.
                if ((e instanceof SuccessMessageEvent ? ((SuccessMessageEvent) e).what : ((FailureMessageEvent) e).what) == what) {
                    // Removing consumes the event, so a later reply with the same code waits for a
                    // new one, as aRevokedAccessTokenIsRenewedAndTheRequestRepeated needs;
                    // removing inside the for-each holds only because the loop returns straight
                    // after.
                    replies.events.remove(e);
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        // Returns the event itself, so callers can check which type arrived or read its payload.
        return found[0];
    }

    private Throwable failure(int what) throws Exception {
        // Casts, so the reply must be a failure; the carried error is returned for its class or
        // message to be checked.
        return ((FailureMessageEvent) reply(what)).err;
    }

    /**
     * Sets the text directly, without key events, before the test clicks the screen's button.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static LoginActivity login(Intent intent) {
        // setup() takes the activity through its lifecycle up to resumed; a null intent starts it
        // with no extras.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Fills the number and password fields and presses login; the outcome arrives later, and the
     * tests wait for it under code 704.
     */
    private static void logIn(LoginActivity activity, String mobile, String password) {
        type(activity, R.id.edittext_activity_login_username, mobile);
        type(activity, R.id.edittext_activity_login_password, password);
        activity.findViewById(R.id.button_activity_login).performClick();
    }

    /**
     * Opens a fresh sign-up screen, fills all five fields and presses register; a validation
     * failure shows a toast at once, while a valid form sends the request whose reply has code
     * 717.
     */
    private static SignUpActivity signUp(String first, String last, String mobile, String password, String confirm) {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(activity, R.id.sign_up_view_first_name, first);
        type(activity, R.id.sign_up_view_last_name, last);
        type(activity, R.id.sign_up_view_mobile_number, mobile);
        type(activity, R.id.sign_up_view_password, password);
        type(activity, R.id.sign_up_view_confirm_password, confirm);
        activity.findViewById(R.id.sign_up_view_register).performClick();
        return activity;
    }

    /**
     * getNextStartedActivity pops the intent from the shadow's queue, so the poll keeps the first
     * non-null result instead of calling it again after the wait.
     */
    private static Intent waitForStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void waitForToast(final String text) throws Exception {
        // Matches only the newest toast, so it returns at once if a toast with this text is
        // already the latest.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types into the shown input dialog with this title and presses its positive button. */
    private static void answerDialog(final String title, int editTextId, String text) throws Exception {
        // Waits for the title as well as for showing, because in a chain of dialogs the previous
        // one can still be the latest when this is called.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MaterialDialog && d.isShowing() && title.equals(((MaterialDialog) d).getTitleView().getText().toString());
        });
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(editTextId)).setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    // ---- sign up, log in, reset password, expired session -----------------------------------------

    @Test
    public void signUpThenResendAndActivateOpensTheMap() throws Exception {
        String mobile = newMobile();
        LoginActivity login = login(null);
        // Robolectric only records the started intent, so the test builds the sign-up screen
        // itself and checks the intent's target.
        login.findViewById(R.id.textview_activity_login_signup).performClick();
        Intent signUpIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUpIntent.getComponent().getClassName());

        SignUpActivity signUp = signUp("Ana", "Reyes", mobile, PASSWORD, PASSWORD);
        // A valid sign-up starts VerificationActivity with the number in international form as an
        // extra.
        Intent verifyIntent = waitForStarted(signUp);
        assertEquals(formatted(mobile), verifyIntent.getStringExtra(VerificationActivity.EXTRAS_MOBILE_NUMBER));
        VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class, verifyIntent).setup().get();
        assertEquals("Please enter the verification code we sent to (+" + formatted(mobile) + ") via SMS.",
                ((TextView) verify.findViewById(R.id.verification_activity_info_text_view)).getText().toString());

        verify.findViewById(R.id.verification_activity_resend_button).performClick();
        waitForToast("Verification Code was sent to " + formatted(mobile) + ".");
        // One SMS went out on sign-up and the resend adds a second, hence an outbox of two.
        assertEquals(2, backend().outbox(mobile).size());

        // A wrong code yields a failure reply and keeps the verification screen open.
        type(verify, R.id.verification_activity_verification_edit_text, "wrong");
        verify.findViewById(R.id.verification_activity_submit_button).performClick();
        failure(715);
        assertFalse(verify.isFinishing());

        // lastCode is read after the resend, so it is the newest code sent to this number.
        type(verify, R.id.verification_activity_verification_edit_text, backend().lastCode(mobile));
        verify.findViewById(R.id.verification_activity_submit_button).performClick();
        // The correct code finishes the screen with RESULT_OK and stores the user in
        // ParkPreference.
        waitFor(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(formatted(mobile), ParkPreference.getInstance().getUser().get().getMobileNumber());

        // Results are fed back up the chain by hand: sign-up finishes with RESULT_OK, then the
        // login screen starts MainActivity and finishes.
        shadowOf(signUp).receiveResult(verifyIntent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        shadowOf(login).receiveResult(signUpIntent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signUpShowsEachValidationMessage() {
        // Each row is first name, last name, mobile, password, confirmation and expected toast;
        // the first row shows a mismatch is reported when every field is filled, and the last uses
        // a 10-digit number starting 08.
        String[][] cases = {
                {"Ana", "Reyes", "09171234567", "a", "b", "Passwords do not match."},
                {"", "", "", "", "", "All fields are required."},
                {"", "Reyes", "09171234567", "a", "a", "First name is required."},
                {"Ana", "", "09171234567", "a", "a", "Last name is required."},
                {"Ana", "Reyes", "", "a", "a", "Mobile number is required."},
                {"Ana", "Reyes", "09171234567", "", "", "Password is required."},
                {"Ana", "Reyes", "0817123456", "a", "a", "Invalid mobile number."},
        };
        for (String[] c : cases) {
            // A new sign-up screen per row, so only the latest toast of that row is checked.
            signUp(c[0], c[1], c[2], c[3], c[4]);
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void signUpWithATakenNumberShowsTheBackendError() throws Exception {
        String mobile = newMobile();
        // The number is already registered and active, so the sign-up request fails.
        backend().createActiveUser(formatted(mobile), "Ana", "Reyes", PASSWORD, 0);
        SignUpActivity signUp = signUp("Ana", "Reyes", mobile, PASSWORD, PASSWORD);
        failure(717);
        // The backend's message appears in a dialog with the number in international form, and
        // verification is not opened.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Mobile number " + formatted(mobile) + " is already registered.", dialog.getContentView().getText().toString());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void logInStoresTheUserAndReturnsToTheMap() throws Exception {
        String mobile = newMobile();
        backend().createActiveUser(formatted(mobile), "Ana", "Reyes", PASSWORD, 5);
        // Called before building MainActivity, as the launcher test also does; MainActivity then
        // starts LoginActivity, whose intent is reused here.
        installPlayServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        LoginActivity login = login(loginIntent);

        logIn(login, mobile, "wrong");
        // A wrong password maps to a plain ParkException, not a subclass, and the screen stays
        // open.
        assertSame(ParkException.class, failure(704).getClass());
        assertFalse(login.isFinishing());

        // The +63 form is accepted as login input too; success stores the user with a non-empty
        // session id.
        logIn(login, "+" + formatted(mobile), PASSWORD);
        waitFor(login::isFinishing);
        User user = ParkPreference.getInstance().getUser().get();
        assertEquals(formatted(mobile), user.getMobileNumber());
        assertTrue(user.getSessionId().length() > 0);
        // With RESULT_CANCELED coming back from login, MainActivity stays open.
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void logInToAnUnactivatedAccountOpensVerification() throws Exception {
        String mobile = newMobile();
        signUp("Ana", "Reyes", mobile, PASSWORD, PASSWORD);
        // Waits for the sign-up reply so the unverified account exists before logging in; the
        // event is consumed without checking its type.
        reply(717);
        LoginActivity login = login(null);
        logIn(login, mobile, PASSWORD);
        // An unverified account fails with NotVerifiedAccountException, opens verification for the
        // international number and stores no user.
        assertSame(NotVerifiedAccountException.class, failure(704).getClass());
        Intent verify = shadowOf(login).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(formatted(mobile), verify.getStringExtra(VerificationActivity.EXTRAS_MOBILE_NUMBER));
        assertFalse(ParkPreference.getInstance().getUser().isPresent());
    }

    @Test
    public void forgotPasswordSetsANewPassword() throws Exception {
        String mobile = newMobile();
        backend().createActiveUser(formatted(mobile), "Ana", "Reyes", PASSWORD, 0);
        LoginActivity login = login(null);
        // The flow runs through three dialogs in turn: mobile number, reset key, then new password
        // with confirmation.
        login.findViewById(R.id.textview_activity_login_forgetpassword).performClick();
        answerDialog("Enter mobile number", R.id.single_input_dialog_edit_text, mobile);
        // The reset key is read from the backend only after this reply has arrived.
        reply(718);
        answerDialog("Enter reset password key", R.id.single_input_dialog_edit_text, backend().lastCode(mobile));
        answerDialog("Enter new password", R.id.edit_text_password, "newpass1");
        // answerDialog already submitted with the confirmation empty; the dialog stays open, so
        // the same one is reused for the mismatch and then the match.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_confirm_password)).setText("other");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Password does not match.", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.edit_text_confirm_password)).setText("newpass1");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("Password changed.");
        assertFalse(dialog.isShowing());

        // The new password is accepted by the login screen.
        logIn(login, mobile, "newpass1");
        waitFor(login::isFinishing);
        assertEquals(formatted(mobile), ParkPreference.getInstance().getUser().get().getMobileNumber());
    }

    @Test
    public void anExpiredSessionReturnsToLoginAndLoggingInOpensTheMap() throws Exception {
        String mobile = newMobile();
        storeLoggedInUser(formatted(mobile), 0);
        // With the backend's sessions dropped, the history screen's first request fails with
        // InvalidSessionException.
        backend().dropAllSessions();
        Robolectric.buildActivity(TransactionHistoryActivity.class).setup();
        assertSame(InvalidSessionException.class, failure(711).getClass());
        // The app answers by starting LoginActivity flagged as session-expired.
        Intent loginIntent = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        assertTrue(loginIntent.getBooleanExtra(LoginActivity.INTENT_EXTRA_IS_SESSION_EXPIRED, false));

        LoginActivity login = login(loginIntent);
        logIn(login, mobile, PASSWORD);
        waitFor(login::isFinishing);
        // Coming from an expired session, a successful login starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptedMobileNumberForms() {
        // All four accepted forms, bare or with 0, 63 or +63 in front, normalise to the same
        // 639171234567.
        for (String accepted : new String[]{"9171234567", "09171234567", "639171234567", "+639171234567"}) {
            assertTrue(accepted, InputHelper.isMobileNumber(accepted));
            assertEquals("639171234567", InputHelper.formatMobileNumber(accepted));
        }
        // Rejected: empty, nine digits, a leading 8, a 72 prefix, a trailing letter, a letter in
        // place of a digit, and one digit too many after +63.
        for (String rejected : new String[]{"", "917123456", "8171234567", "08171234567", "729171234567",
                "639171234567X", "0917123456a", "+6391712345678"}) {
            assertFalse(rejected, InputHelper.isMobileNumber(rejected));
        }
    }

    @Test
    public void anApigeeFaultWith503IsAGeneralFailure() {
        // The stand-in's own error bodies are mapped in LibraryTest; a 503 fault it never sends.
        String fault = "{\"fault\":{\"faultstring\":\"Service Unavailable\",\"detail\":{\"errorcode\":\"x\"}}}";
        // mapped feeds the handler directly with no network; a fault body's faultstring becomes
        // the message of a plain ParkException.
        Throwable error = mapped(503, fault);
        assertSame(ParkException.class, error.getClass());
        assertEquals("Service Unavailable", error.getMessage());
    }

    /**
     * Wraps the body as a JSON response with the given status and no headers, passes Retrofit's
     * HTTP error to the handler and returns whatever Throwable it maps to.
     */
    private static Throwable mapped(int status, String body) {
        Response response = new Response("http://h/x", status, "", Collections.<Header>emptyList(),
                new TypedByteArray("application/json", body.getBytes()));
        return new ParkSDKErrorHandler().handleError(RetrofitError.httpError("http://h/x", response, null, null));
    }

    @Test
    public void aRevokedAccessTokenIsRenewedAndTheRequestRepeated() throws Exception {
        // The last argument comes back as the user's remaining credits at the end of this test.
        storeLoggedInUser(formatted(newMobile()), 7);
        // The first request shows the stored token works before it is revoked.
        EventBus.getDefault().post(new RequestMessageEvent(709, null));
        assertTrue(reply(709) instanceof SuccessMessageEvent);
        backend().revokeAllTokens();
        EventBus.getDefault().post(new RequestMessageEvent(709, null));
        // After revocation the same request still succeeds with the user and its 7 credits, with
        // no failure reply in between.
        assertEquals(7, ((User) ((SuccessMessageEvent) reply(709)).obj).getRemainingCredits());
    }

    // ---- Facebook ------------------------------------------------------------------------------------

    /** Opens a Facebook session with this token, as the SDK's login hands it back, into the login screen's callback. */
    private static LoginActivity facebookLogin(String token) {
        LoginActivity login = login(null);
        // The token expires one hour ahead (3600000 ms) and was last refreshed now; passing the
        // login activity as the status callback routes the opened session into its handling.
        Session.openActiveSessionWithAccessToken(login, AccessToken.createFromExistingAccessToken(token,
                new Date(System.currentTimeMillis() + 3600000L), new Date(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                Collections.singletonList("public_profile")), login);
        return login;
    }

    private LoginActivity facebookLoginAs(String facebookId) throws Exception {
        // The backend learns this token with the Facebook id and a name before the session opens,
        // so the app's exchange of the token succeeds.
        backend().registerFacebookToken("token-" + facebookId, facebookId, "Maria", "Santos");
        LoginActivity login = facebookLogin("token-" + facebookId);
        waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void facebookButtonStartsTheFacebookLoginScreen() throws Exception {
        LoginActivity login = login(null);
        login.findViewById(R.id.button_activity_login_facebook).performClick();
        // Only the intent's target is checked; the Facebook SDK's own login screen is not run.
        assertEquals("com.facebook.LoginActivity", waitForStarted(login).getComponent().getClassName());
    }

    @Test
    public void aRegisteredFacebookTokenLogsIn() throws Exception {
        facebookLoginAs("fb-8001");
        // Two successful replies follow, codes 705 then 708, and the stored user carries the
        // Facebook id and first name.
        assertTrue(reply(705) instanceof SuccessMessageEvent);
        assertTrue(reply(708) instanceof SuccessMessageEvent);
        User user = ParkPreference.getInstance().getUser().get();
        assertEquals("fb-8001", user.getFacebookId());
        assertEquals("Maria", user.getFirstName());
    }

    @Test
    public void anUnknownFacebookTokenStaysOnLogin() throws Exception {
        LoginActivity login = facebookLogin("token-nobody");
        // An unregistered token fails under the same code 705 and nothing is stored.
        assertTrue(failure(705) instanceof ParkException);
        assertFalse(login.isFinishing());
        assertFalse(ParkPreference.getInstance().getUser().isPresent());
    }

    @Test
    public void profileOfAFacebookUserStaysReadOnlyInEditMode() throws Exception {
        facebookLoginAs("fb-8002");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The right action-bar button switches the profile to edit mode; for a Facebook user the
        // name and number stay disabled and the password field is GONE.
        profile.findViewById(R.id.actionbar_right_button).performClick();
        assertFalse(profile.findViewById(R.id.edt_first_name).isEnabled());
        assertFalse(profile.findViewById(R.id.edt_mobile_number).isEnabled());
        assertEquals(View.GONE, profile.findViewById(R.id.edt_password).getVisibility());
    }

    @Test
    public void logoutClosesTheFacebookSession() throws Exception {
        facebookLoginAs("fb-8003");
        // Captured first because logout clears the active session, after which only this reference
        // can show it was closed.
        Session session = Session.getActiveSession();
        assertTrue(session.isOpened());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Logging out closes the session, removes the stored user and returns to LoginActivity.
        menu.findViewById(R.id.menu_view_logout_text).performClick();
        assertTrue(session.isClosed());
        assertNull(Session.getActiveSession());
        assertFalse(ParkPreference.getInstance().getUser().isPresent());
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
