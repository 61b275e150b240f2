/*
 * A stand-in for the app's backend, for tests and the start command: a small local HTTP server
 * (JDK HttpServer) that replaces the identity service (Config.IDENTITY_SERVICE_ENDPOINT /
 * AppConfig.identityUrl), the sync endpoint (manifest meta-data de.belnoza.syncsdk.SYNC_ENDPOINT)
 * and the main backend (Config.MOBILE_BACKEND_URL / AppConfig.baseUrl). It keeps its state in
 * memory and computes every answer from the requests it was sent. It is not the product's backend.
 *
 * Layout on one port (base URL http://127.0.0.1:PORT/):
 *   /identity/...          identity service (accounts, OTP codes, restore tokens, MFA, recovery credentials)
 *   /backend/...           main backend (sync/app_data, sync/geoip, sync/shared_card, store infos, tracking)
 *   /backend/register      device registration: a new identity account with generated Basic credentials
 *   /backend/pay/...       pay backend (wallet of the account, see PayService)
 *   /backend/rewe/...      PIN activation of partner cards (see ReweService)
 *   /meta-buckets/, /{collection}/{id}   sync endpoint (Basic auth with the identity account)
 *   /openid/...            the VelveVia OpenID provider (see OpenIdProvider)
 *   /remote-config         the Remote Config values (see RemoteConfigValues)
 *   /_server/...           inspection and seeding for tests and the start command (outbox, tracking, stores, geoip,
 *                          offers, gift-card-products, gifts, loyalty-card-providers, walkin-campaigns, achievements
 *                          (see AchievementService), rewe-providers and rewe-cards (see ReweService), remote-config, pay-countries
 *                          (see PayService), card-assistant-config (see AppBackendService); see CatalogService for the
 *                          seed file)
 * Where the backend changes an account's synced resources itself, it holds a sync push for the account's devices
 * (takePushes; see SyncService); the seed file's pushes go to the device once its record holds a push token (seededPushes).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer implements AutoCloseable {

    /** Setting that points MOBILE_BACKEND_URL / AppConfig.baseUrl at this server. */
    public static final String BACKEND_URL_SETTING = "belnoza.backend.url";
    /** Setting that points IDENTITY_SERVICE_ENDPOINT / AppConfig.identityUrl at this server. */
    public static final String IDENTITY_URL_SETTING = "belnoza.identity.url";
    /** Same key as the manifest meta-data read by SyncedDataProvider. */
    public static final String SYNC_ENDPOINT_SETTING = "de.belnoza.syncsdk.SYNC_ENDPOINT";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Outbox outbox = new Outbox();
    private final IdentityService identity;
    private final OpenIdProvider openId;
    private final SyncService sync;
    private final AppBackendService app;
    private final ReweService rewe;
    private final CatalogService catalog;
    private final PayService pay;
    private final ReferralService referrals;
    private final AchievementService achievements = new AchievementService();
    private final ProviderCatalogService providers = new ProviderCatalogService();
    private final PointsProgramService points = new PointsProgramService();
    private final CouponProgramService coupons = new CouponProgramService();
    private final SignUpFormService signUps;
    private final RemoteConfigValues remoteConfig = new RemoteConfigValues();
    /**
     * The seed file's pushes (`pushes`: each the data message as Firebase Cloud Messaging delivers it, e.g. a notification
     * push {"protocol": "NOTIFICATION", "notification": "<json>"}), held until a device has registered its push token
     * (the device record that the app writes through the sync holds it, see devices()) and then sent with takePushes.
     */
    private final List<Map<String, String>> seededPushes = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        SecureRandom random = new SecureRandom();
        identity = new IdentityService(outbox, random);
        openId = new OpenIdProvider(baseUrl + "openid/", identity.signIn, random);
        identity.velveVia = openId;
        sync = new SyncService(identity);
        app = new AppBackendService(identity, random, baseUrl + "backend/");
        rewe = new ReweService(identity, baseUrl + "backend/");
        app.rewe = rewe;
        catalog = new CatalogService(baseUrl + "backend/");
        pay = new PayService(identity, random, baseUrl + "backend/");
        referrals = new ReferralService(random);
        signUps = new SignUpFormService(identity, random, baseUrl + "backend/");
        sync.publisher = (account, resources) -> {
            catalog.publish(account, resources);
            providers.publish(account, resources);
            points.publish(account, resources);
            coupons.publish(account, resources);
            signUps.publish(account, resources);
            referrals.publish(account, resources);
            achievements.publish(account, resources);
        };
        catalog.seedFromSetting();
        providers.seedFromSetting();
        points.seedFromSetting();
        coupons.seedFromSetting();
        signUps.seedFromSetting();
        remoteConfig.seedFromSetting();
        pay.seedFromSetting();
        app.seedFromSetting();
        openId.seedFromSetting();
        identity.seedFromSetting();
        seedPushesFromSetting();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
    }

    /** Starts a server on a free local port. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return baseUrl;
    }

    /** Base URL for the identity service (Retrofit base, ends with a slash). */
    public String identityUrl() {
        return baseUrl + "identity/";
    }

    /** Base URL for the main backend (Retrofit base, ends with a slash). */
    public String backendUrl() {
        return baseUrl + "backend/";
    }

    /** Sync endpoint: the host root, as app/sync2 requires ("/" path); the syncsdk appends "/meta-buckets/". */
    public String syncEndpoint() {
        return baseUrl;
    }

    public Outbox outbox() {
        return outbox;
    }

    /**
     * Takes the pushes waiting for the device, in order: the accounts' sync pushes (see SyncService), then, once a device
     * record holds a push token, the seed file's: what Firebase Cloud Messaging hands the app's messaging service on the device.
     */
    public synchronized List<Map<String, String>> takePushes() {
        List<Map<String, String>> pushes = new ArrayList<>(sync.takePushes().values());
        // the device records are read only while seeded pushes wait (the driver takes the pushes every 100 ms)
        if (!seededPushes.isEmpty() && devices().values().stream().anyMatch(d -> d.has("push_token") && !d.get("push_token").isJsonNull())) {
            pushes.addAll(seededPushes);
            seededPushes.clear();
        }
        return pushes;
    }

    /** The device records that reached the backend through the sync, as the devices wrote them, by their paths (/users/{account}/devices/{id}). */
    public Map<String, JsonObject> devices() {
        return sync.devices();
    }

    /** Reads the seed file's `pushes`; a value that is no string (the notification's JSON object) is sent as its JSON text. */
    private void seedPushesFromSetting() throws IOException {
        String file = System.getProperty(CatalogService.SEED_SETTING);
        if (file == null || file.isEmpty()) return;
        JsonObject seed = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (seed.has("pushes")) for (JsonElement push : seed.getAsJsonArray("pushes")) {
            Map<String, String> data = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : push.getAsJsonObject().entrySet()) {
                data.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            seededPushes.add(data);
        }
    }

    /**
     * What the sign-in service of the provider ("google", "facebook", "klarna") hands the app when the person with this
     * e-mail signs in there: a token the identity service accepts for that provider identity (see SignInProviders).
     */
    public String signInToken(String provider, String email) {
        return identity.signIn.issue(provider, email, null);
    }

    /** The VelveVia OpenID provider serves this country from now on (as POST /_server/velvevia-countries does). */
    public void serveVelveVia(String countryCode) {
        openId.addCountry(countryCode);
    }

    /**
     * The provider's cards are activated by PIN from now on (as POST /_server/rewe-providers does); infoUrl may be
     * null.
     */
    public void enableRewe(String providerId, String name, String infoUrl) {
        rewe.addProvider(providerId, name, infoUrl);
    }

    /** The PIN of the card's online account (as POST /_server/rewe-cards does); waiting PINs are checked against it. */
    public void setRewePin(String providerId, String customerId, String pin) {
        rewe.setAccountPin(providerId, customerId, pin);
    }

    /** The settings that point the app at this server, keyed by setting name. */
    public Map<String, String> settings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put(BACKEND_URL_SETTING, backendUrl());
        settings.put(IDENTITY_URL_SETTING, identityUrl());
        settings.put(SYNC_ENDPOINT_SETTING, syncEndpoint());
        settings.put(RemoteConfigValues.URL_SETTING, baseUrl + "remote-config");
        return settings;
    }

    /** Publishes settings() as JVM system properties, for an app started in the same JVM. */
    public BackendServer publishSettings() {
        settings().forEach(System::setProperty);
        return this;
    }

    @Override
    public void close() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Start command: java backend.BackendServer [port]; prints the settings, serves until killed. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.outbox.echo = true;
        System.out.println("backend stand-in listening on " + server.baseUrl());
        server.settings().forEach((k, v) -> System.out.println("-D" + k + "=" + v));
        System.out.flush();
        Thread.currentThread().join();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            // Clients that join an endpoint ending in "/" with a path starting with "/" send "//".
            String path = rawPath(exchange.getRequestURI()).replaceFirst("^/+", "/");
            if (path.startsWith("/identity/")) {
                reply = identity.handle(call, segments(path.substring("/identity/".length())));
            } else if (path.startsWith("/backend/offer-images/") && call.method.equals("GET")) {
                reply = catalog.image(path.substring("/backend/offer-images/".length()));
            } else if (path.startsWith("/backend/pay/")) {
                reply = pay.handle(call, segments(path.substring("/backend/pay/".length())));
            } else if (path.equals("/backend/register") && call.method.equals("POST")) {
                reply = identity.registerDevice();
            } else if (path.startsWith("/backend/rewe/")) {
                reply = rewe.handle(call, segments(path.substring("/backend/".length())));
            } else if (path.startsWith("/backend/card-signups/")) {
                reply = signUps.handle(call, segments(path.substring("/backend/".length())));
            } else if (path.startsWith("/backend/")) {
                reply = app.handle(call, segments(path.substring("/backend/".length())));
            } else if (path.startsWith("/openid/")) {
                reply = openId.handle(call, segments(path.substring("/openid/".length())));
            } else if (path.equals("/remote-config") && call.method.equals("GET")) {
                reply = remoteConfig.fetch();
            } else if (path.startsWith("/_server/")) {
                reply = admin(call, segments(path.substring("/_server/".length())));
            } else if (call.method.equals("POST") && path.startsWith("/mfa/phone-number/change/")) {
                // AccountRecoveryApi.confirmPhoneNumberChange has a leading slash: Retrofit sends it to the host root.
                reply = identity.handle(call, segments(path.substring(1)));
            } else {
                reply = sync.handle(call, path);
            }
            // what the request changed reaches the accounts' synced resources at once (their devices get a sync push)
            sync.publishAll();
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error_code", "internal_error");
            error.addProperty("message", String.valueOf(e));
            reply = Reply.json(500, error);
        }
        send(exchange, reply);
    }

    private Reply admin(Call call, List<String> seg) {
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("velvevia-countries")) {
            String country = Call.string(call.json(), "country_code");
            if (country == null) return Reply.error(400, "bad_request");
            openId.addCountry(country);
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("remote-config")) {
            JsonObject body = call.json();
            if (body == null) return Reply.error(400, "bad_request");
            remoteConfig.set(body);
            return Reply.empty(204);
        }
        if (call.method.equals("GET") && seg.size() == 1 && seg.get(0).equals("outbox")) {
            String to = call.query("to");
            return Reply.json(200, GSON.toJsonTree(to == null ? outbox.all() : outbox.to(to)));
        }
        if (call.method.equals("GET") && seg.size() == 1 && seg.get(0).equals("tracking")) {
            return Reply.json(200, GSON.toJsonTree(app.trackingEvents()));
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("stores")) {
            JsonObject body = call.json();
            if (body == null) return Reply.error(400, "bad_request");
            String providerId = Call.string(body, "provider_id");
            String storeId = Call.string(body, "store_id");
            if (providerId == null || storeId == null || !body.has("lat") || !body.has("lng")) {
                return Reply.error(400, "bad_request");
            }
            app.addStore(providerId, Call.string(body, "provider_name"), storeId, Call.string(body, "title"),
                    body.get("lat").getAsDouble(), body.get("lng").getAsDouble(), Call.string(body, "address"));
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("rewe-providers")) {
            JsonObject body = call.json();
            if (body == null || Call.string(body, "provider_id") == null) return Reply.error(400, "bad_request");
            rewe.addProvider(Call.string(body, "provider_id"), Call.string(body, "name"), Call.string(body, "info_url"));
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("rewe-cards")) {
            JsonObject body = call.json();
            if (body == null || Call.string(body, "provider_id") == null || Call.string(body, "customer_id") == null
                    || Call.string(body, "pin") == null) {
                return Reply.error(400, "bad_request");
            }
            rewe.setAccountPin(Call.string(body, "provider_id"), Call.string(body, "customer_id"), Call.string(body, "pin"));
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && (seg.get(0).equals("pay-countries") || seg.get(0).equals("card-assistant-config"))) {
            JsonObject body = call.json();
            if (body == null) return Reply.error(400, "bad_request");
            try {
                if (seg.get(0).equals("pay-countries")) pay.addCountry(body); else app.setCardAssistantConfig(body);
            } catch (IllegalArgumentException e) {
                return Reply.error(400, "bad_request");
            }
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("walkin-campaigns")) {
            JsonObject body = call.json();
            if (body == null || !app.walkIn.add(body)) return Reply.error(400, "bad_request");
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("geoip")) {
            JsonObject body = call.json();
            if (body == null || Call.string(body, "ip") == null || !body.has("lat") || !body.has("lng")) {
                return Reply.error(400, "bad_request");
            }
            app.addGeoIp(Call.string(body, "ip"), body.get("lat").getAsDouble(), body.get("lng").getAsDouble(),
                    body.has("accuracy_meters") ? body.get("accuracy_meters").getAsInt() : 5000,
                    Call.string(body, "city"), Call.string(body, "country"));
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("offers")) {
            JsonObject body = call.json();
            if (body == null || Call.string(body, "kind") == null || Call.string(body, "id") == null
                    || !body.has("offer") || !body.get("offer").isJsonObject()
                    || !CatalogService.OFFER_KINDS.containsKey(Call.string(body, "kind"))) {
                return Reply.error(400, "bad_request");
            }
            catalog.addOffer(Call.string(body, "kind"), Call.string(body, "id"), body.getAsJsonObject("offer"));
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("gift-card-products")) {
            JsonObject body = call.json();
            if (body == null || Call.string(body, "id") == null || !body.has("product") || !body.get("product").isJsonObject()) {
                return Reply.error(400, "bad_request");
            }
            catalog.addProduct(Call.string(body, "id"), body.getAsJsonObject("product"));
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("achievements")) {
            JsonObject body = call.json();
            if (body == null || Call.string(body, "id") == null || !body.has("achievement") || !body.get("achievement").isJsonObject()) {
                return Reply.error(400, "bad_request");
            }
            try {
                achievements.addAchievement(Call.string(body, "id"), body.getAsJsonObject("achievement"));
            } catch (IllegalArgumentException e) {
                return Reply.error(400, "bad_request");
            }
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("gifts")) {
            JsonObject body = call.json();
            if (body == null || Call.string(body, "token") == null || Call.string(body, "product_id") == null) {
                return Reply.error(400, "bad_request");
            }
            catalog.claims.addGift(body);
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("card-signups")) {
            JsonObject body = call.json();
            if (body == null || Call.string(body, "id") == null || !body.has("campaign") || !body.get("campaign").isJsonObject()) {
                return Reply.error(400, "bad_request");
            }
            try {
                signUps.addCampaign(Call.string(body, "id"), body.getAsJsonObject("campaign"));
            } catch (RuntimeException e) {
                return Reply.error(400, "bad_request");
            }
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("coupon-programs")) {
            JsonObject body = call.json();
            if (body == null || Call.string(body, "provider_id") == null || !body.has("config") || !body.get("config").isJsonObject()) {
                return Reply.error(400, "bad_request");
            }
            try {
                coupons.addProgram(Call.string(body, "provider_id"), body.getAsJsonObject("config"),
                        body.has("members") ? body.getAsJsonArray("members") : new com.google.gson.JsonArray());
            } catch (RuntimeException e) {
                return Reply.error(400, "bad_request");
            }
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("points-programs")) {
            JsonObject body = call.json();
            if (body == null || Call.string(body, "provider_id") == null || !body.has("config") || !body.get("config").isJsonObject()) {
                return Reply.error(400, "bad_request");
            }
            try {
                points.addProgram(Call.string(body, "provider_id"), body.getAsJsonObject("config"),
                        body.has("members") ? body.getAsJsonArray("members") : new com.google.gson.JsonArray());
            } catch (RuntimeException e) {
                return Reply.error(400, "bad_request");
            }
            return Reply.empty(204);
        }
        if (call.method.equals("POST") && seg.size() == 1 && seg.get(0).equals("loyalty-card-providers")) {
            JsonObject body = call.json();
            if (body == null || Call.string(body, "id") == null || !body.has("provider") || !body.get("provider").isJsonObject()) {
                return Reply.error(400, "bad_request");
            }
            try {
                providers.addProvider(Call.string(body, "id"), body.getAsJsonObject("provider"));
            } catch (IllegalArgumentException e) {
                return Reply.error(400, "bad_request");
            }
            return Reply.empty(204);
        }
        return Reply.error(404, "not_found");
    }

    /** The raw path; a request target "//x/..." parses as authority "x", which is put back here. */
    private static String rawPath(URI uri) {
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        return uri.getScheme() == null && uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() + path : path;
    }

    /** Splits a raw relative path into decoded segments, dropping a trailing empty one. */
    static List<String> segments(String rawPath) {
        List<String> out = new ArrayList<>();
        for (String s : rawPath.split("/", -1)) out.add(percentDecode(s));
        if (!out.isEmpty() && out.get(out.size() - 1).isEmpty()) out.remove(out.size() - 1);
        return out;
    }

    /** Percent-decoding of one path segment ('+' stays a plus). */
    static String percentDecode(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String sha256Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        try {
            reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
            boolean noBody = reply.body == null || reply.body.length == 0 || reply.status == 204 || reply.status == 304
                    || exchange.getRequestMethod().equals("HEAD");
            exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** One request: method, headers, query and body. */
    static final class Call {
        final HttpExchange exchange;
        final String method;
        final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            try (InputStream in = exchange.getRequestBody()) {
                this.body = in.readAllBytes();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw == null) return null;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = percentDecode(eq < 0 ? pair : pair.substring(0, eq));
                if (key.equals(name)) {
                    return eq < 0 ? "" : percentDecode(pair.substring(eq + 1).replace('+', ' '));
                }
            }
            return null;
        }

        String remoteIp() {
            return exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        /** The body as a JSON object, or null when it is none. */
        JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** A string member, or null when it is missing, null or blank. */
        static String string(JsonObject object, String name) {
            JsonElement e = object == null ? null : object.get(name);
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
            String s = e.getAsString().trim();
            return s.isEmpty() ? null : s;
        }

        /** user id and secret of a Basic Authorization header, or null. */
        String[] basicCredentials() {
            String auth = header("Authorization");
            if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) return null;
            try {
                String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = decoded.indexOf(':');
                return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    /** One answer. */
    static final class Reply {
        final int status;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            Reply reply = new Reply(status, GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
            reply.headers.put("Content-Type", "application/json; charset=utf-8");
            return reply;
        }

        static Reply error(int status, String errorCode) {
            JsonObject body = new JsonObject();
            body.addProperty("error_code", errorCode);
            return json(status, body);
        }

        static Reply empty(int status) {
            return new Reply(status, null);
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
