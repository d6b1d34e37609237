/*
 * Stand-in for the app's REST backend, which can't be had here: a small working HTTP server on
 * 127.0.0.1 that serves every endpoint of sdk/api/ParkAPI and sdk/api/AuthAPI with in-memory state
 * seeded from backend-seed.json (classpath). It issues OAuth client-credentials tokens, keeps
 * accounts, sessions, cars, reservations, packages and payments, and answers errors in the JSON that
 * ParkSDKErrorHandler reads ({"fault":{...}} for token problems, {"error":{"code","message"}} for
 * the rest). No SMS is sent: codes go to an outbox (outbox/lastCode). Its Facebook check knows only
 * tokens registered with registerFacebookToken; its PayPal check answers unpaid unless
 * markPayPalPaymentPaid was called for the payment id. Run it alone with main([port]).
 */
package com.gartevex.parkph.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParkBackend implements HttpHandler {

    public static final String SEED_RESOURCE = "/backend-seed.json";
    public static final int DEFAULT_PORT = 8089;

    private static final Gson GSON = new Gson();
    private static final Pattern MOBILE = Pattern.compile("63\\d{10}");
    private static final Pattern CAR_PATH = Pattern.compile("/user_cars/([^/]+)");
    private static final Pattern RESERVE_PATH = Pattern.compile("/reservations/([^/]+)/reserve");

    // ---- state ----------------------------------------------------------------------------------
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> oauthClients = new HashMap<String, String>();
    private final Map<String, Long> tokens = new HashMap<String, Long>();          // token -> expiry millis
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    private final List<Account> accounts = new ArrayList<Account>();
    private final Map<Integer, Area> areas = new LinkedHashMap<Integer, Area>();
    private final Map<Integer, Pkg> packages = new LinkedHashMap<Integer, Pkg>();
    private final List<Resv> reservations = new ArrayList<Resv>();
    private final List<ResvPay> reservationPayments = new ArrayList<ResvPay>();
    private final List<CreditPay> creditPayments = new ArrayList<CreditPay>();
    private final Map<String, List<Sms>> outbox = new LinkedHashMap<String, List<Sms>>();
    private final Map<String, String[]> facebookTokens = new HashMap<String, String[]>(); // token -> id, first, last
    private final Set<String> paidPayPalPayments = new HashSet<String>();
    private long tokenLifetimeSeconds = 3599;
    private long graceMillis = 15 * 60 * 1000L;
    private int nextId = 1000;

    private HttpServer server;
    private ExecutorService executor;

    private static class Account {
        int id; String facebookId, username, firstName, lastName, email, mobile, password;
        int credits; boolean active; String activationCode, resetKey, pendingMobile, pendingCode;
        final List<CarRec> cars = new ArrayList<CarRec>();
    }
    private static class CarRec { int id; String brand, model, plate; }
    private static class Product { int id, areaId, cost, actualSeconds, advertisedSeconds; String type; }
    private static class Area { int id, allotted; boolean affiliate; JsonObject fields; final List<Product> products = new ArrayList<Product>(); }
    private static class Pkg { int id, credits; String name; double cost; }
    private static class Resv { Account user; String code, plate; Area area; long expiry, expiryGrace; int remainingCredits; }
    private static class ResvPay { int id; Resv reservation; Product product; long at; }
    private static class CreditPay { int id; Account user; String txCode, paypalId; Pkg pkg; boolean done; long at; }
    private static class Sms { final String code, text; Sms(String c, String t) { code = c; text = t; } }

    /** An answer other than 200: either a backend error or an Apigee fault. */
    private static class Failure extends Exception {
        final int status; final JsonObject body;
        Failure(int status, JsonObject body) { super(body.toString()); this.status = status; this.body = body; }
    }

    private static Failure error(int status, int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", e);
        return new Failure(status, body);
    }

    private static Failure fault(int status, String message, String errorCode) {
        JsonObject detail = new JsonObject();
        detail.addProperty("errorcode", errorCode);
        JsonObject f = new JsonObject();
        f.addProperty("faultstring", message);
        f.add("detail", detail);
        JsonObject body = new JsonObject();
        body.add("fault", f);
        return new Failure(status, body);
    }

    // ---- construction, start, stop ---------------------------------------------------------------

    /** State seeded from backend-seed.json on the classpath. */
    public ParkBackend() {
        this(SEED_RESOURCE);
    }

    public ParkBackend(String seedResource) {
        InputStream in = ParkBackend.class.getResourceAsStream(seedResource);
        if (in == null) {
            throw new IllegalStateException("Seed resource not found on the classpath: " + seedResource);
        }
        try {
            seed(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } finally {
            try { in.close(); } catch (IOException ignored) { }
        }
    }

    private void seed(JsonObject seed) {
        for (JsonElement c : seed.getAsJsonArray("oauth_clients")) {
            oauthClients.put(c.getAsJsonObject().get("client_id").getAsString(),
                    c.getAsJsonObject().get("client_secret").getAsString());
        }
        if (seed.has("token_lifetime_seconds")) tokenLifetimeSeconds = seed.get("token_lifetime_seconds").getAsLong();
        if (seed.has("grace_minutes")) graceMillis = seed.get("grace_minutes").getAsLong() * 60000L;
        for (JsonElement e : seed.getAsJsonArray("parking_areas")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            Area a = new Area();
            a.id = o.get("id").getAsInt();
            a.allotted = o.get("allotted_slots").getAsInt();
            a.affiliate = o.get("affiliate").getAsBoolean();
            for (JsonElement pe : o.remove("reservation_products").getAsJsonArray()) {
                JsonObject po = pe.getAsJsonObject();
                Product p = new Product();
                p.id = po.get("id").getAsInt();
                p.areaId = a.id;
                p.type = po.get("type").getAsString();
                p.cost = po.get("cost_in_credits").getAsInt();
                p.advertisedSeconds = po.get("advertised_minutes").getAsInt() * 60;
                p.actualSeconds = (po.has("actual_minutes") ? po.get("actual_minutes") : po.get("advertised_minutes")).getAsInt() * 60;
                a.products.add(p);
            }
            o.remove("available_slots");
            a.fields = o;
            areas.put(a.id, a);
        }
        for (JsonElement e : seed.getAsJsonArray("credit_packages")) {
            JsonObject o = e.getAsJsonObject();
            Pkg p = new Pkg();
            p.id = o.get("id").getAsInt();
            p.name = o.get("name").getAsString();
            p.credits = o.get("credit_value").getAsInt();
            p.cost = o.get("cost").getAsDouble();
            packages.put(p.id, p);
        }
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                JsonObject o = e.getAsJsonObject();
                Account a = createActiveAccount(o.get("mobile_number").getAsString(), o.get("first_name").getAsString(),
                        o.get("last_name").getAsString(), o.get("password").getAsString(),
                        o.has("remaining_credits") ? o.get("remaining_credits").getAsInt() : 0);
                a.email = o.has("email") ? o.get("email").getAsString() : null;
                if (o.has("cars")) {
                    for (JsonElement ce : o.getAsJsonArray("cars")) {
                        JsonObject co = ce.getAsJsonObject();
                        addCar(a, str(co, "brand"), str(co, "model"), str(co, "plate_number"));
                    }
                }
            }
        }
    }

    /** Binds 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "park-backend");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", this);
        server.start();
        return getPort();
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", for ParkConfig.setBaseUrl. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    // ---- methods for tests and the start command ---------------------------------------------------

    /** Texts of the SMS "sent" to this number, oldest first (numbers match on their last 10 digits). */
    public synchronized List<String> outbox(String mobileNumber) {
        List<String> texts = new ArrayList<String>();
        for (Sms s : smsTo(mobileNumber)) texts.add(s.text);
        return texts;
    }

    /** The code in the latest SMS to this number (activation, reset key or number change), or null. */
    public synchronized String lastCode(String mobileNumber) {
        List<Sms> list = smsTo(mobileNumber);
        return list.isEmpty() ? null : list.get(list.size() - 1).code;
    }

    /** Forgets every access token, so the next API call gets the Apigee fault (token refresh path). */
    public synchronized void revokeAllTokens() {
        tokens.clear();
    }

    /** Forgets every session, so the next user call gets HTTP 403 (expired session). */
    public synchronized void dropAllSessions() {
        sessions.clear();
    }

    /** Makes the Facebook check accept this access token as the given Facebook user. */
    public synchronized void registerFacebookToken(String token, String facebookId, String firstName, String lastName) {
        facebookTokens.put(token, new String[]{facebookId, firstName, lastName});
    }

    /** Makes the PayPal check report this PayPal payment id as paid. */
    public synchronized void markPayPalPaymentPaid(String paypalPaymentId) {
        paidPayPalPayments.add(paypalPaymentId);
    }

    public synchronized int credits(String usernameOrMobile) {
        return accountOrThrow(usernameOrMobile).credits;
    }

    /** Creates an activated account (as if registered and activated); fails if the number is taken. */
    public synchronized void createActiveUser(String mobileNumber, String firstName, String lastName,
                                              String password, int credits) {
        if (findByMobile(mobileNumber) != null) throw new IllegalArgumentException("taken: " + mobileNumber);
        createActiveAccount(mobileNumber, firstName, lastName, password, credits);
    }

    /** Logs in as POST /login does and returns the User JSON (with a new session_id). */
    public synchronized String signIn(String username, String password) {
        try {
            return GSON.toJson(login(username, password));
        } catch (Failure f) {
            throw new IllegalArgumentException(f.getMessage());
        }
    }

    public static void main(String[] args) throws IOException {
        ParkBackend backend = new ParkBackend();
        int port = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[backend] listening on http://127.0.0.1:" + port);
    }

    // ---- HTTP ----------------------------------------------------------------------------------------

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.US);
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
            params.putAll(parseBody(ex));
            JsonElement reply;
            synchronized (this) {
                reply = route(method, path, params, ex);
            }
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } catch (Failure f) {
            status = f.status;
            out = GSON.toJson(f.body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(error(500, 500, "Internal error: " + e).body).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonElement route(String m, String path, Map<String, String> p, HttpExchange ex) throws Failure {
        if (path.equals("/accesstoken")) {
            requireMethod(m, "POST");
            return issueToken(p);
        }
        checkToken(ex.getRequestHeaders().getFirst("Authorization"));
        String sessionId = ex.getRequestHeaders().getFirst("Session-ID");

        // no session needed
        if (path.equals("/login")) { requireMethod(m, "POST"); return login(p.get("username"), p.get("password")); }
        if (path.equals("/login/facebook")) { requireMethod(m, "POST"); return loginFacebook(p); }
        if (path.equals("/consumer/register")) { requireMethod(m, "POST"); return register(p); }
        if (path.equals("/activate")) { requireMethod(m, "POST"); return activate(p); }
        if (path.equals("/resend_verification")) { requireMethod(m, "POST"); return resendVerification(p); }
        if (path.equals("/users/reset_password")) { requireMethod(m, "POST"); return resetPassword(p); }
        if (path.equals("/users/verify_reset_password_key")) { requireMethod(m, "POST"); return verifyResetKey(p); }
        if (path.equals("/users/new_password")) { requireMethod(m, "POST"); return newPassword(p); }
        if (path.equals("/parking_areas")) { requireMethod(m, "GET"); return parkingAreas(p); }
        if (path.equals("/credit_packages")) { requireMethod(m, "GET"); return creditPackages(); }

        // user-specific: need a known Session-ID
        if (path.equals("/users/update") || path.equals("/me") || path.equals("/user_cars")
                || path.startsWith("/user_cars/") || path.equals("/users/reservations")
                || RESERVE_PATH.matcher(path).matches() || path.equals("/me/transaction_history")
                || path.equals("/credits/purchase") || path.equals("/credits/verify")) {
            Account user = sessionId == null ? null : sessions.get(sessionId);
            if (user == null) throw error(403, 601, "Your session has expired. Please log in again.");
            if (path.equals("/users/update")) { requireMethod(m, "PUT"); return updateUser(user, sessionId, p); }
            if (path.equals("/me")) { requireMethod(m, "GET"); return userJson(user, sessionId); }
            if (path.equals("/user_cars")) {
                requireMethod(m, "POST");
                return carJson(user, addCarChecked(user, p.get("brand"), p.get("model"), p.get("plate_number")));
            }
            Matcher cm = CAR_PATH.matcher(path);
            if (cm.matches()) {
                CarRec car = findCar(user, cm.group(1));
                if (m.equals("PUT")) return updateCar(user, car, p);
                requireMethod(m, "DELETE");
                user.cars.remove(car);
                return success();
            }
            if (path.equals("/users/reservations")) { requireMethod(m, "GET"); return myReservations(user, p.get("filter")); }
            Matcher rm = RESERVE_PATH.matcher(path);
            if (rm.matches()) { requireMethod(m, "POST"); return reserve(user, rm.group(1), p); }
            if (path.equals("/me/transaction_history")) { requireMethod(m, "GET"); return history(user); }
            if (path.equals("/credits/purchase")) { requireMethod(m, "POST"); return purchase(user, p); }
            if (path.equals("/credits/verify")) { requireMethod(m, "POST"); return verifyCredits(user, p); }
        }
        throw error(404, 404, "No such endpoint: " + m + " " + path);
    }

    private static void requireMethod(String actual, String expected) throws Failure {
        if (!actual.equals(expected)) throw error(405, 405, "Method " + actual + " not allowed here.");
    }

    // ---- OAuth ---------------------------------------------------------------------------------------

    private JsonElement issueToken(Map<String, String> p) throws Failure {
        if (!"client_credentials".equals(p.get("grant_type"))) {
            throw fault(400, "Unsupported grant type : " + p.get("grant_type"), "oauth.v2.UnsupportedGrantType");
        }
        String secret = oauthClients.get(p.get("client_id"));
        if (secret == null || !secret.equals(p.get("client_secret"))) {
            throw fault(401, "Invalid client identifier", "oauth.v2.InvalidClientIdentifier");
        }
        String token = randomToken(32);
        tokens.put(token, System.currentTimeMillis() + tokenLifetimeSeconds * 1000L);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", tokenLifetimeSeconds);
        return o;
    }

    private void checkToken(String authorization) throws Failure {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            throw fault(401, "Invalid access token", "oauth.v2.InvalidAccessToken");
        }
        Long expiry = tokens.get(authorization.substring("Bearer ".length()).trim());
        if (expiry == null) throw fault(401, "Invalid Access Token", "keymanagement.service.invalid_access_token");
        if (expiry < System.currentTimeMillis()) throw fault(401, "Access Token expired", "keymanagement.service.access_token_expired");
    }

    // ---- accounts ------------------------------------------------------------------------------------

    private JsonObject login(String username, String password) throws Failure {
        Account a = findByUsername(username);
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw error(400, 602, "Invalid mobile number or password.");
        }
        if (!a.active) throw error(403, 608, "Your account is not yet verified.");
        return userJson(a, newSession(a));
    }

    private JsonObject loginFacebook(Map<String, String> p) throws Failure {
        String[] fb = facebookTokens.get(required(p, "access_token"));
        if (fb == null) throw error(400, 620, "Facebook login failed: invalid access token.");
        Account a = null;
        for (Account x : accounts) if (fb[0].equals(x.facebookId)) a = x;
        if (a == null) {
            a = new Account();
            a.id = ++nextId;
            a.facebookId = fb[0];
            a.username = "fb_" + fb[0];
            a.firstName = fb[1];
            a.lastName = fb[2];
            a.active = true;
            accounts.add(a);
        }
        return userJson(a, newSession(a));
    }

    private JsonObject register(Map<String, String> p) throws Failure {
        String mobile = mobile(p, "mobile_number");
        String first = required(p, "first_name");
        String last = required(p, "last_name");
        String password = required(p, "password");
        if (findByMobile(mobile) != null) throw error(409, 605, "Mobile number " + mobile + " is already registered.");
        Account a = new Account();
        a.id = ++nextId;
        a.username = mobile;
        a.mobile = mobile;
        a.firstName = first;
        a.lastName = last;
        a.password = password;
        accounts.add(a);
        a.activationCode = sms(mobile, "Your Parking verification code is %s.");
        return userJson(a, null);
    }

    private JsonObject activate(Map<String, String> p) throws Failure {
        Account a = accountForCode(p.get("username"));
        String key = required(p, "activation_key").trim();
        if (a.active) throw error(400, 607, "Account is already verified.");
        if (!key.equals(a.activationCode)) throw error(400, 606, "Invalid verification code.");
        a.active = true;
        a.activationCode = null;
        return userJson(a, newSession(a));
    }

    private JsonObject resendVerification(Map<String, String> p) throws Failure {
        Account a = accountForCode(p.get("username"));
        if (a.active) throw error(400, 607, "Account is already verified.");
        a.activationCode = sms(a.mobile, "Your Parking verification code is %s.");
        return success();
    }

    private JsonObject resetPassword(Map<String, String> p) throws Failure {
        Account a = accountForCode(p.get("username"));
        a.resetKey = sms(a.mobile, "Your Parking reset password key is %s.");
        return success();
    }

    private JsonObject verifyResetKey(Map<String, String> p) throws Failure {
        Account a = accountForCode(p.get("username"));
        String key = required(p, "reset_password_key").trim();
        if (a.resetKey == null || !a.resetKey.equals(key)) throw error(400, 609, "Invalid reset password key.");
        JsonObject o = new JsonObject();
        o.addProperty("reset_password_key", a.resetKey);
        return o;
    }

    private JsonObject newPassword(Map<String, String> p) throws Failure {
        Account a = accountForCode(p.get("username"));
        String key = required(p, "reset_password_key").trim();
        String password = required(p, "new_password");
        if (a.resetKey == null || !a.resetKey.equals(key)) throw error(400, 609, "Invalid reset password key.");
        a.password = password;
        a.resetKey = null;
        return success();
    }

    private JsonObject updateUser(Account a, String sessionId, Map<String, String> p) throws Failure {
        String newMobile = p.get("mobile_number");
        String code = p.get("verification_code");
        boolean changesMobile = newMobile != null && !newMobile.equals(a.mobile);
        if (changesMobile) {
            newMobile = mobile(p, "mobile_number");
            Account other = findByMobile(newMobile);
            if (other != null && other != a) throw error(409, 605, "Mobile number " + newMobile + " is already registered.");
            if (code == null || code.trim().isEmpty()) {
                a.pendingMobile = newMobile;
                a.pendingCode = sms(newMobile, "Your Parking code to change your mobile number is %s.");
                return success();
            }
            if (!newMobile.equals(a.pendingMobile) || !code.trim().equals(a.pendingCode)) {
                throw error(400, 606, "Invalid verification code.");
            }
            a.mobile = newMobile;
            a.username = newMobile;
            a.pendingMobile = null;
            a.pendingCode = null;
        }
        if (p.containsKey("first_name")) a.firstName = nonEmpty(p, "first_name");
        if (p.containsKey("last_name")) a.lastName = nonEmpty(p, "last_name");
        if (p.containsKey("password")) a.password = nonEmpty(p, "password");
        return userJson(a, sessionId);
    }

    // ---- cars ----------------------------------------------------------------------------------------

    private CarRec addCarChecked(Account a, String brand, String model, String plate) throws Failure {
        if (plate == null || plate.trim().isEmpty()) throw error(400, 600, "Plate number is required.");
        if (a.cars.size() >= 4) throw error(400, 611, "You can only register up to 4 cars.");
        if (carByPlate(a, plate) != null) throw error(409, 612, "You already have a car with plate number " + plate.trim() + ".");
        return addCar(a, brand, model, plate);
    }

    private CarRec addCar(Account a, String brand, String model, String plate) {
        CarRec c = new CarRec();
        c.id = ++nextId;
        c.brand = brand;
        c.model = model;
        c.plate = plate.trim();
        a.cars.add(c);
        return c;
    }

    private JsonObject updateCar(Account a, CarRec car, Map<String, String> p) throws Failure {
        if (p.containsKey("plate_number")) {
            String plate = nonEmpty(p, "plate_number").trim();
            CarRec same = carByPlate(a, plate);
            if (same != null && same != car) throw error(409, 612, "You already have a car with plate number " + plate + ".");
            car.plate = plate;
        }
        if (p.containsKey("brand")) car.brand = p.get("brand");
        if (p.containsKey("model")) car.model = p.get("model");
        return carJson(a, car);
    }

    private CarRec findCar(Account a, String id) throws Failure {
        for (CarRec c : a.cars) if (String.valueOf(c.id).equals(id)) return c;
        throw error(404, 604, "Car " + id + " not found.");
    }

    private static CarRec carByPlate(Account a, String plate) {
        for (CarRec c : a.cars) if (c.plate.equalsIgnoreCase(plate.trim())) return c;
        return null;
    }

    // ---- parking areas and reservations ----------------------------------------------------------------

    private JsonArray parkingAreas(Map<String, String> p) {
        // "affiliate=true" asks for each area with its affiliate flag; non-affiliated areas come
        // too, as the app shows them with Direction only.
        String address = p.get("address") == null ? null : p.get("address").trim().toLowerCase(Locale.US);
        JsonArray arr = new JsonArray();
        for (Area a : areas.values()) {
            if (address != null && !address.isEmpty()
                    && !a.fields.get("address").getAsString().toLowerCase(Locale.US).contains(address)
                    && !a.fields.get("name").getAsString().toLowerCase(Locale.US).contains(address)) continue;
            arr.add(areaJson(a));
        }
        return arr;
    }

    private JsonArray myReservations(Account user, String filter) {
        boolean all = "all".equalsIgnoreCase(filter);
        JsonArray arr = new JsonArray();
        for (Resv r : reservations) {
            if (r.user == user && (all || r.expiryGrace > now())) arr.add(reservationJson(r));
        }
        return arr;
    }

    private JsonObject reserve(Account user, String areaId, Map<String, String> p) throws Failure {
        Area area = null;
        for (Area a : areas.values()) if (String.valueOf(a.id).equals(areaId)) area = a;
        if (area == null) throw error(404, 604, "Parking area " + areaId + " not found.");
        if (!area.affiliate) throw error(400, 613, "This parking area does not take reservations.");
        String productId = required(p, "reservation_product_id").trim();
        Product product = null;
        for (Product x : area.products) if (String.valueOf(x.id).equals(productId)) product = x;
        if (product == null) throw error(400, 614, "Reservation product " + productId + " is not offered in this parking area.");
        CarRec car = carByPlate(user, required(p, "car_plate_number"));
        if (car == null) throw error(400, 615, "The plate number " + p.get("car_plate_number") + " is not one of your cars.");
        Resv active = null;
        for (Resv r : reservations) if (r.user == user && r.expiryGrace > now()) active = r;
        boolean extension = "extension".equals(product.type);
        if (extension && (active == null || active.area != area || !active.plate.equals(car.plate))) {
            throw error(400, 616, "There is no active reservation of this car here to extend.");
        }
        if (!extension && active != null) throw error(409, 617, "You already have an active reservation.");
        if (!extension && availableSlots(area) <= 0) throw error(409, 618, "No reservation slots are available in this parking area.");
        if (user.credits < product.cost) {
            throw error(402, 619, "Not enough credits: this reservation costs " + product.cost
                    + " credits and you have " + user.credits + ".");
        }
        user.credits -= product.cost;
        Resv r = active;
        if (extension) {
            r.expiry = Math.max(r.expiry, now()) + product.actualSeconds * 1000L;
        } else {
            r = new Resv();
            r.user = user;
            r.area = area;
            r.plate = car.plate;
            r.code = "R-" + randomToken(6).toUpperCase(Locale.US);
            r.expiry = now() + product.actualSeconds * 1000L;
            reservations.add(r);
        }
        r.expiryGrace = r.expiry + graceMillis;
        r.remainingCredits = user.credits;
        ResvPay pay = new ResvPay();
        pay.id = ++nextId;
        pay.reservation = r;
        pay.product = product;
        pay.at = now();
        reservationPayments.add(pay);
        return reservationJson(r);
    }

    private int availableSlots(Area a) {
        int used = 0;
        for (Resv r : reservations) if (r.area == a && r.expiryGrace > now()) used++;
        return Math.max(0, a.allotted - used);
    }

    // ---- credits --------------------------------------------------------------------------------------

    private JsonArray creditPackages() {
        JsonArray arr = new JsonArray();
        for (Pkg p : packages.values()) arr.add(packageJson(p));
        return arr;
    }

    private JsonObject purchase(Account user, Map<String, String> p) throws Failure {
        String id = required(p, "credit_package_id").trim();
        Pkg pkg = null;
        for (Pkg x : packages.values()) if (String.valueOf(x.id).equals(id)) pkg = x;
        if (pkg == null) throw error(404, 604, "Credit package " + id + " not found.");
        CreditPay c = new CreditPay();
        c.id = ++nextId;
        c.user = user;
        c.pkg = pkg;
        c.txCode = "TX-" + randomToken(10).toUpperCase(Locale.US);
        c.at = now();
        creditPayments.add(c);
        return creditPaymentJson(c);
    }

    private JsonObject verifyCredits(Account user, Map<String, String> p) throws Failure {
        String tx = required(p, "transaction_code").trim();
        String paypalId = required(p, "paypal_payment_id").trim();
        CreditPay c = null;
        for (CreditPay x : creditPayments) if (x.user == user && x.txCode.equals(tx)) c = x;
        if (c == null) throw error(404, 604, "Transaction " + tx + " not found.");
        if (c.done) return success();
        for (CreditPay x : creditPayments) {
            if (x.done && paypalId.equals(x.paypalId)) throw error(409, 621, "PayPal payment " + paypalId + " was already used.");
        }
        if (!paidPayPalPayments.contains(paypalId)) {
            throw error(402, 622, "PayPal has not confirmed payment " + paypalId + " yet.");
        }
        c.done = true;
        c.paypalId = paypalId;
        c.at = now();
        user.credits += c.pkg.credits;
        return success();
    }

    private JsonObject history(Account user) {
        JsonArray credits = new JsonArray();
        for (int i = creditPayments.size() - 1; i >= 0; i--) {
            CreditPay c = creditPayments.get(i);
            if (c.user == user && c.done) credits.add(creditPaymentJson(c));
        }
        JsonArray resv = new JsonArray();
        for (int i = reservationPayments.size() - 1; i >= 0; i--) {
            ResvPay r = reservationPayments.get(i);
            if (r.reservation.user != user) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", r.id);
            o.add("reservation", reservationJson(r.reservation));
            o.add("reservation_product", productJson(r.product));
            o.addProperty("updated_at", time(r.at));
            resv.add(o);
        }
        JsonObject tr = new JsonObject();
        tr.add("credit_payments", credits);
        tr.add("reservation_payments", resv);
        JsonObject o = new JsonObject();
        o.add("transactions", tr);
        return o;
    }

    // ---- JSON of the models (names as in sdk/model) -----------------------------------------------------

    private JsonObject userJson(Account a, String sessionId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("facebook_id", a.facebookId);
        o.addProperty("username", a.username);
        o.addProperty("first_name", a.firstName);
        o.addProperty("last_name", a.lastName);
        o.addProperty("email", a.email);
        o.addProperty("mobile_number", a.mobile);
        o.addProperty("remaining_credits", a.credits);
        o.addProperty("active", a.active);
        o.addProperty("session_id", sessionId);
        JsonArray cars = new JsonArray();
        for (CarRec c : a.cars) cars.add(carJson(a, c));
        o.add("cars", cars);
        JsonObject role = new JsonObject();
        role.addProperty("id", 1);
        role.addProperty("user_id", a.id);
        role.addProperty("name", "consumer");
        role.addProperty("description", "Mobile app user");
        JsonArray roles = new JsonArray();
        roles.add(role);
        o.add("roles", roles);
        return o;
    }

    private static JsonObject carJson(Account a, CarRec c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("user_id", a.id);
        o.addProperty("brand", c.brand);
        o.addProperty("model", c.model);
        o.addProperty("plate_number", c.plate);
        return o;
    }

    private JsonObject areaJson(Area a) {
        JsonObject o = a.fields.deepCopy();
        o.addProperty("available_slots", availableSlots(a));
        JsonArray products = new JsonArray();
        for (Product p : a.products) products.add(productJson(p));
        o.add("reservation_products", products);
        return o;
    }

    private static JsonObject productJson(Product p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("parking_area_id", p.areaId);
        o.addProperty("cost_in_credits", p.cost);
        o.addProperty("actual_duration", p.actualSeconds);
        o.addProperty("advertised_duration", p.advertisedSeconds);
        o.addProperty("type", p.type);
        return o;
    }

    private JsonObject reservationJson(Resv r) {
        JsonObject o = new JsonObject();
        o.addProperty("reservation_code", r.code);
        o.addProperty("car_plate_number", r.plate);
        o.addProperty("parking_area_id", r.area.id);
        o.add("parking_area", areaJson(r.area));
        o.addProperty("expiry_time", time(r.expiry));
        o.addProperty("expiry_time_with_grace", time(r.expiryGrace));
        o.addProperty("remaining_credits", r.remainingCredits);
        return o;
    }

    private static JsonObject packageJson(Pkg p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.add("small_icon_path", null);
        o.add("large_icon_path", null);
        o.addProperty("credit_value", p.credits);
        o.addProperty("cost", p.cost);
        return o;
    }

    private JsonObject creditPaymentJson(CreditPay c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("transaction_code", c.txCode);
        o.add("credit_package", packageJson(c.pkg));
        o.addProperty("updated_at", time(c.at));
        return o;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    // ---- helpers --------------------------------------------------------------------------------------

    private Account createActiveAccount(String mobile, String first, String last, String password, int credits) {
        Account a = new Account();
        a.id = ++nextId;
        a.username = mobile;
        a.mobile = mobile;
        a.firstName = first;
        a.lastName = last;
        a.password = password;
        a.credits = credits;
        a.active = true;
        accounts.add(a);
        return a;
    }

    private String newSession(Account a) {
        String id = randomToken(24);
        sessions.put(id, a);
        return id;
    }

    /** "Sends" an SMS with a new 6-digit code to the number's outbox and returns the code. */
    private String sms(String mobile, String format) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        String text = String.format(Locale.US, format, code);
        List<Sms> list = outbox.get(mobile);
        if (list == null) outbox.put(mobile, list = new ArrayList<Sms>());
        list.add(new Sms(code, text));
        System.out.println("[backend] SMS to " + mobile + ": " + text);
        return code;
    }

    private List<Sms> smsTo(String mobile) {
        List<Sms> all = new ArrayList<Sms>();
        String key = lastDigits(mobile);
        for (Map.Entry<String, List<Sms>> e : outbox.entrySet()) {
            if (e.getKey().equals(mobile) || (key.length() == 10 && key.equals(lastDigits(e.getKey())))) all.addAll(e.getValue());
        }
        return Collections.unmodifiableList(all);
    }

    private static String lastDigits(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private Account findByUsername(String username) {
        if (username == null) return null;
        for (Account a : accounts) if (username.equals(a.username)) return a;
        return null;
    }

    private Account findByMobile(String mobile) {
        if (mobile == null) return null;
        for (Account a : accounts) if (mobile.equals(a.mobile)) return a;
        return null;
    }

    /** The account a code flow (activation, reset) names by its username/mobile number. */
    private Account accountForCode(String username) throws Failure {
        if (username == null || username.trim().isEmpty()) throw error(400, 600, "username is required.");
        Account a = findByUsername(username.trim());
        if (a == null || a.mobile == null) throw error(404, 603, "No account with mobile number " + username + ".");
        return a;
    }

    private Account accountOrThrow(String usernameOrMobile) {
        Account a = findByUsername(usernameOrMobile);
        if (a == null) a = findByMobile(usernameOrMobile);
        if (a == null) throw new IllegalArgumentException("no account " + usernameOrMobile);
        return a;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String required(Map<String, String> p, String name) throws Failure {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw error(400, 600, name + " is required.");
        return v;
    }

    private static String nonEmpty(Map<String, String> p, String name) throws Failure {
        return required(p, name).trim();
    }

    private static String mobile(Map<String, String> p, String name) throws Failure {
        String v = required(p, name).trim();
        if (!MOBILE.matcher(v).matches()) throw error(400, 610, "Invalid mobile number: " + v);
        return v;
    }

    private String randomToken(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private long now() {
        return System.currentTimeMillis();
    }

    private static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    /** A JSON object body (Retrofit's @Body map) or a form body (@FormUrlEncoded). */
    private static Map<String, String> parseBody(HttpExchange ex) throws Failure, IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) return new HashMap<String, String>();
        if (!body.startsWith("{")) return parseQuery(body);
        Map<String, String> m = new HashMap<String, String>();
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v != null && !v.isJsonNull()) m.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException e) {
            throw error(400, 600, "Malformed JSON body.");
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
