/*
 * Checks the app's launch path and the sdk used on its own: each DAO round-trips a row, the token
 * injector writes the auth headers, and the error handler maps responses to typed exceptions. The
 * mapping tests either call ParkSDK against the backend's base URL and read the mapped exception
 * from the callback's RetrofitError cause, polling with waitFor until a callback fires, or feed
 * hand-built Retrofit errors straight to the handler. The time test swaps the default Joda time
 * zone and restores it.
 */
package com.gartevex.parkph;

import android.app.Activity;

import com.gartevex.parkph.activity.LoginActivity;
import com.gartevex.parkph.activity.MainActivity;
import com.gartevex.parkph.sdk.ParkSDK;
import com.gartevex.parkph.sdk.ParkSDKErrorHandler;
import com.gartevex.parkph.sdk.ParkSDKRequestBodyCreator;
import com.gartevex.parkph.sdk.ParkSDKRequestTokenInjector;
import com.gartevex.parkph.sdk.database.dao.AccessDAO;
import com.gartevex.parkph.sdk.database.dao.CarDAO;
import com.gartevex.parkph.sdk.database.dao.ParkingAreaDAO;
import com.gartevex.parkph.sdk.database.dao.RoleDAO;
import com.gartevex.parkph.sdk.database.dao.UserDAO;
import com.gartevex.parkph.sdk.error.InvalidAccessTokenException;
import com.gartevex.parkph.sdk.error.InvalidSessionException;
import com.gartevex.parkph.sdk.error.NetworkException;
import com.gartevex.parkph.sdk.error.NotVerifiedAccountException;
import com.gartevex.parkph.sdk.error.ParkException;
import com.gartevex.parkph.sdk.model.Access;
import com.gartevex.parkph.sdk.model.Car;
import com.gartevex.parkph.sdk.model.ParkingArea;
import com.gartevex.parkph.sdk.model.Role;
import com.gartevex.parkph.sdk.model.Token;
import com.gartevex.parkph.sdk.model.User;
import com.gartevex.parkph.utils.GsonUtils;
import com.gartevex.parkph.utils.TimeUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app starts, and the sdk works as a library (DAOs, token injector, error handler).
 */
public class LibraryTest extends ParkTestBase {

    @Test
    public void launcherOpensLoginScreenForNewInstall() {
        // Play services are installed before MainActivity is built, as in the account tests; on
        // this start MainActivity opens LoginActivity.
        installPlayServices();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachDaoStoresAndReadsBackItsRows() {
        // Each DAO is written and read by string id through getInstance with the Robolectric
        // application.
        Car car = new Car();
        car.setId(7);
        car.setUserId(3);
        car.setBrand("Honda");
        car.setPlateNumber("ABC 123");
        CarDAO.getInstance(RuntimeEnvironment.getApplication()).insert(car);
        Car storedCar = CarDAO.getInstance(RuntimeEnvironment.getApplication()).queryById("7");
        assertEquals("Honda", storedCar.getBrand());
        assertEquals("ABC 123", storedCar.getPlateNumber());

        ParkingArea area = new ParkingArea();
        area.setId(5);
        area.setName("SM North");
        area.setLatitude(14.65);
        area.setAffiliate(true);
        ParkingAreaDAO.getInstance(RuntimeEnvironment.getApplication()).insert(area);
        // The name, latitude and affiliate flag survive the round trip; the latitude is compared
        // within 1e-9.
        ParkingArea storedArea = ParkingAreaDAO.getInstance(RuntimeEnvironment.getApplication()).queryById("5");
        assertEquals("SM North", storedArea.getName());
        assertEquals(14.65, storedArea.getLatitude(), 1e-9);
        assertTrue(storedArea.isAffiliate());

        // The user is parsed from snake_case JSON with the app's Gson, so the field mapping is
        // covered before the DAO stores it.
        User user = GsonUtils.getGsonInstance().fromJson(
                "{\"id\":3,\"first_name\":\"Juan\",\"mobile_number\":\"+639171234567\",\"remaining_credits\":40}", User.class);
        UserDAO.getInstance(RuntimeEnvironment.getApplication()).insert(user);
        User storedUser = UserDAO.getInstance(RuntimeEnvironment.getApplication()).queryById("3");
        assertEquals("Juan", storedUser.getFirstName());
        assertEquals(40, storedUser.getRemainingCredits());

        Role role = new Role();
        role.setId(2);
        role.setUserId(3);
        role.setName("consumer");
        RoleDAO.getInstance(RuntimeEnvironment.getApplication()).insert(role);
        assertEquals("consumer", RoleDAO.getInstance(RuntimeEnvironment.getApplication()).queryById("2").getName());

        Access access = new Access();
        access.setId(9);
        access.setUserId(3);
        access.setParkingAreaId(5);
        AccessDAO.getInstance(RuntimeEnvironment.getApplication()).insert(access);
        assertEquals(5, AccessDAO.getInstance(RuntimeEnvironment.getApplication()).queryById("9").getParkingAreaId());

        // After deleteById, queryById returns null rather than throwing.
        CarDAO.getInstance(RuntimeEnvironment.getApplication()).deleteById("7");
        assertNull(CarDAO.getInstance(RuntimeEnvironment.getApplication()).queryById("7"));
    }

    @Test
    public void tokenInjectorAddsAuthorizationAndSessionHeaders() {
        // Only addHeader records anything; the other facade methods ignore their arguments.
        final Map<String, String> headers = new LinkedHashMap<>();
        RequestInterceptor.RequestFacade request = new RequestInterceptor.RequestFacade() {
            public void addHeader(String name, String value) { headers.put(name, value); }
            public void addPathParam(String name, String value) { }
            public void addEncodedPathParam(String name, String value) { }
            public void addQueryParam(String name, String value) { }
            public void addEncodedQueryParam(String name, String value) { }
        };
        // The token goes out as a Bearer Authorization header and the session id under Session-ID.
        new ParkSDKRequestTokenInjector("tok", "sess").intercept(request);
        assertEquals("Bearer tok", headers.get("Authorization"));
        assertEquals("sess", headers.get("Session-ID"));
    }

    @Test
    public void errorHandlerTurnsEachBackendErrorIntoItsException() throws Exception {
        // Both ParkSDK base URLs point at the backend.
        ParkSDK sdk = new ParkSDK(backend().getBaseUrl(), backend().getBaseUrl());
        // No access token yet: the Apigee fault.
        assertEquals(InvalidAccessTokenException.class, profileError(sdk).getClass());

        final Token[] token = new Token[1];
        // Credentials from ParkConfig request a token; the failure callback does nothing, so the
        // wait ends only on success.
        sdk.getAuthAPI().getAccessToken(ParkConfig.OAUTH_CLIENT_ID, ParkConfig.OAUTH_CLIENT_SECRET,
                ParkConfig.OAUTH_GRANT_TYPE, new Callback<Token>() {
                    public void success(Token t, Response response) { token[0] = t; }
                    public void failure(RetrofitError error) { }
                });
        waitFor(() -> token[0] != null);
        sdk.injectAccessToken(token[0].getAccessToken());
        // A valid token with an unknown session id gives InvalidSessionException.
        sdk.injectSessionID("unknown-session");
        assertEquals(InvalidSessionException.class, profileError(sdk).getClass());

        backend().createActiveUser("09171110001", "Ana", "Reyes", PASSWORD, 0);
        // A wrong password for an existing active user gives a plain ParkException.
        assertEquals(ParkException.class, loginError(sdk, "639171110001", "wrong").getClass());

        Map<String, String> register = new LinkedHashMap<>();
        register.put("mobile_number", "639171110002");
        register.put("first_name", "Ben");
        register.put("last_name", "Santos");
        register.put("password", PASSWORD);
        final boolean[] registered = new boolean[1];
        // Registering through the API without verifying leaves an unverified account, which login
        // rejects with NotVerifiedAccountException.
        sdk.getParkAPI().postRegisterConsumer(register, new Callback<User>() {
            public void success(User user, Response response) { registered[0] = true; }
            public void failure(RetrofitError error) { }
        });
        waitFor(() -> registered[0]);
        assertEquals(NotVerifiedAccountException.class, loginError(sdk, "639171110002", PASSWORD).getClass());

        // A loopback address on port 1 yields no HTTP response, and that failure maps to
        // NetworkException.
        ParkSDK offline = new ParkSDK("http://127.0.0.1:1", "http://127.0.0.1:1");
        assertEquals(NetworkException.class, profileError(offline).getClass());
    }

    @Test
    public void errorHandlerGivesAnErrorWithoutResponseOrBackendErrorBodyBack() {
        ParkSDKErrorHandler handler = new ParkSDKErrorHandler();
        String url = "http://127.0.0.1/users/me";
        RetrofitError unexpected = RetrofitError.unexpectedError(url, new IllegalStateException("broken"));
        // An error with no HTTP response comes back as the very same instance.
        assertSame(unexpected, handler.handleError(unexpected));

        // With no body the message is the status and reason joined by a space, here "500 Server
        // Error".
        Throwable noBody = handler.handleError(RetrofitError.httpError(url,
                new Response(url, 500, "Server Error", Collections.<Header>emptyList(), null), null, null));
        assertEquals(ParkException.class, noBody.getClass());
        assertEquals("500 Server Error", noBody.getMessage());

        // An empty JSON object carries no backend error, so the 403 status alone selects
        // InvalidSessionException.
        Throwable noBackendError = handler.handleError(RetrofitError.httpError(url,
                new Response(url, 403, "Forbidden", Collections.<Header>emptyList(), new TypedByteArray("application/json", "{}".getBytes())), null, null));
        assertEquals(InvalidSessionException.class, noBackendError.getClass());
        assertEquals("403 Forbidden", noBackendError.getMessage());

        // A non-JSON HTML body also falls back to the status-line message.
        Throwable pageBody = handler.handleError(RetrofitError.httpError(url,
                new Response(url, 502, "Bad Gateway", Collections.<Header>emptyList(), new TypedByteArray("text/html", "<html>Bad Gateway</html>".getBytes())), null, null));
        assertEquals("502 Bad Gateway", pageBody.getMessage());
    }

    @Test
    public void serverTimeWithoutAnOffsetIsReadAsUtcInAnotherZone() {
        // The default zone is set to Asia/Manila so local time differs from UTC; the finally block
        // restores it for later tests.
        DateTimeZone zone = DateTimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Manila"));
        try {
            // A timestamp without an offset is read as UTC: its millis equal the UTC instant, not
            // Manila wall-clock time.
            assertEquals(new DateTime(2026, 12, 13, 10, 0, DateTimeZone.UTC).getMillis(),
                    TimeUtils.convertUTCToLocal("2026-12-13T10:00:00.000").getMillis());
        } finally {
            DateTimeZone.setDefault(zone);
        }
    }

    /**
     * Retrofit hands the callback a RetrofitError whose cause is what the error handler returned,
     * so the cause is the mapped exception; the wait ends only on failure.
     */
    private static Throwable profileError(ParkSDK sdk) throws Exception {
        final Throwable[] error = new Throwable[1];
        sdk.getParkAPI().getMyProfile(new Callback<User>() {
            public void success(User user, Response response) { }
            public void failure(RetrofitError e) { error[0] = e.getCause(); }
        });
        waitFor(() -> error[0] != null);
        return error[0];
    }

    /**
     * Works like profileError for a login request built by ParkSDKRequestBodyCreator.
     */
    private static Throwable loginError(ParkSDK sdk, String username, String password) throws Exception {
        final Throwable[] error = new Throwable[1];
        sdk.getParkAPI().login(ParkSDKRequestBodyCreator.createLoginRequest(username, password), new Callback<User>() {
            public void success(User user, Response response) { }
            public void failure(RetrofitError e) { error[0] = e.getCause(); }
        });
        waitFor(() -> error[0] != null);
        return error[0];
    }
}
