/*
 * Part of the stand-in for the app's backend (see BackendServer): the VelveVia OpenID provider that the app's VelveVia
 * login reaches through AppAuth (authorization code with PKCE), and the identity service's VelveVia configuration
 * (recovery-credentials/klarna/configuration/{country}) that names its endpoints. The provider serves the countries
 * added through POST /_server/velvevia-countries {"country_code"} or the seed file's "velvevia_countries" (["DE"])
 * (none at first). Its login page is not rebuilt: the
 * authorization endpoint signs in the person named by the request's "login_hint", as the page does once they have
 * logged in, and redirects back with a code; the token endpoint exchanges that code, checked against the PKCE
 * verifier, for an access token that SignInProviders issued for "klarna" (no OpenID id token: the app reads the
 * access token only).
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class OpenIdProvider {

    static final String CLIENT_ID = "belnoza-android";
    static final long CODE_TTL_MILLIS = 5 * 60 * 1000L;

    private static final class Grant {
        final String email;
        final String redirectUri;
        final String challenge;
        final String method;
        final long expiresAt;

        Grant(String email, String redirectUri, String challenge, String method, long expiresAt) {
            this.email = email;
            this.redirectUri = redirectUri;
            this.challenge = challenge;
            this.method = method;
            this.expiresAt = expiresAt;
        }
    }

    private final String base;
    private final SignInProviders signIn;
    private final SecureRandom random;
    private final Set<String> countries = new HashSet<>();
    private final Map<String, Grant> codes = new HashMap<>();

    OpenIdProvider(String base, SignInProviders signIn, SecureRandom random) {
        this.base = base;
        this.signIn = signIn;
        this.random = random;
    }

    synchronized void addCountry(String countryCode) {
        countries.add(countryCode.toUpperCase(Locale.ROOT));
    }

    /** Adds the countries of the seed's "velvevia_countries" (the file that the catalogue's seed setting names), if any. */
    void seedFromSetting() throws java.io.IOException {
        String file = System.getProperty(CatalogService.SEED_SETTING);
        if (file == null || file.isEmpty()) return;
        JsonObject seed = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (seed.has("velvevia_countries")) for (com.google.gson.JsonElement e : seed.getAsJsonArray("velvevia_countries")) addCountry(e.getAsString());
    }

    /** The VelveVia configuration for a country: its endpoints where the provider serves it. */
    synchronized Reply configuration(String countryCode) {
        String country = countryCode.toUpperCase(Locale.ROOT);
        boolean available = countries.contains(country);
        JsonObject out = new JsonObject();
        out.addProperty("is_login_region_available", available);
        out.addProperty("config_refresh_interval", 1);
        out.addProperty("country_code", country);
        if (available) {
            out.addProperty("auth_uri", base + "authorize");
            out.addProperty("token_uri", base + "token");
            out.addProperty("end_session_uri", base + "logout");
            out.addProperty("client_id", CLIENT_ID);
        }
        return Reply.json(200, out);
    }

    synchronized Reply handle(Call c, List<String> seg) {
        String s0 = seg.size() == 1 ? seg.get(0) : "";
        if (c.method.equals("GET") && s0.equals("authorize")) return authorize(c);
        if (c.method.equals("POST") && s0.equals("token")) return token(form(c));
        if (s0.equals("logout")) return Reply.empty(204);
        return Reply.error(404, "not_found");
    }

    private Reply authorize(Call c) {
        String redirectUri = c.query("redirect_uri");
        if (!CLIENT_ID.equals(c.query("client_id")) || redirectUri == null || !"code".equals(c.query("response_type"))) {
            return Reply.error(400, "invalid_request");
        }
        String email = IdentityService.normalizeEmail(c.query("login_hint"));
        String challenge = c.query("code_challenge");
        String query;
        if (email == null || challenge == null) {
            query = "error=access_denied";
        } else {
            String code = token(24);
            codes.put(code, new Grant(email, redirectUri, challenge, c.query("code_challenge_method"),
                    System.currentTimeMillis() + CODE_TTL_MILLIS));
            query = "code=" + code;
        }
        String state = c.query("state");
        if (state != null) query += "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8);
        return Reply.empty(302).header("Location", redirectUri + (redirectUri.contains("?") ? "&" : "?") + query);
    }

    private Reply token(Map<String, String> form) {
        if (!"authorization_code".equals(form.get("grant_type")) || !CLIENT_ID.equals(form.get("client_id"))) {
            return oauthError("invalid_request");
        }
        Grant grant = codes.remove(String.valueOf(form.get("code")));
        String verifier = form.get("code_verifier");
        if (grant == null || grant.expiresAt <= System.currentTimeMillis() || !grant.redirectUri.equals(form.get("redirect_uri"))
                || verifier == null || !grant.challenge.equals(challengeOf(verifier, grant.method))) {
            return oauthError("invalid_grant");
        }
        String token = signIn.issue("klarna", grant.email, null);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", token);
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", SignInProviders.TOKEN_TTL_SECONDS);
        return Reply.json(200, out);
    }

    private static String challengeOf(String verifier, String method) {
        if (!"S256".equals(method)) return verifier;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply oauthError(String error) {
        JsonObject out = new JsonObject();
        out.addProperty("error", error);
        return Reply.json(400, out);
    }

    private static Map<String, String> form(Call c) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(c.body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private String token(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }
}
