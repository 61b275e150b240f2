/*
 * Part of the stand-in for the app's backend (see BackendServer): stands in for the sign-in services
 * behind the app's Google, Facebook and VelveVia logins, which are not rebuilt. It issues a provider
 * token for an account that the caller names (a JWT signed with this server's key, HMAC-SHA256), and
 * the identity service accepts a provider token only when its signature, issuer and expiry check out.
 * The app gets these tokens through the stand-ins for Google's sign-in, Facebook's login and the
 * OpenID provider's token endpoint; it never reads them.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

final class SignInProviders {

    static final long TOKEN_TTL_SECONDS = 3600;

    private final byte[] key = new byte[32];

    SignInProviders(SecureRandom random) {
        random.nextBytes(key);
    }

    /** A token of the provider ("google", "facebook", "klarna") for the account with this e-mail and name. */
    String issue(String provider, String email, String name) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", provider);
        claims.addProperty("sub", BackendServer.sha256Hex((provider + ":" + email).getBytes(StandardCharsets.UTF_8)).substring(0, 21));
        claims.addProperty("email", email);
        claims.addProperty("name", name != null ? name : email);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_TTL_SECONDS);
        String unsigned = encode("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + encode(claims.toString());
        return unsigned + "." + sign(unsigned);
    }

    /** The claims of a token this stand-in issued for the provider and that has not expired, else null. */
    JsonObject verify(String provider, String token) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        byte[] expected = sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII);
        if (!MessageDigest.isEqual(expected, parts[2].getBytes(StandardCharsets.US_ASCII))) return null;
        JsonObject claims;
        try {
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException malformed) {
            return null;
        }
        if (!provider.equals(BackendServer.Call.string(claims, "iss"))) return null;
        if (!claims.has("exp") || claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) return null;
        return claims;
    }

    private static String encode(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.US_ASCII)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
