/*
 * Part of the stand-in for the app's backend (see BackendServer): the referral programme
 * ("invite friends", app/referral/ReferralStoreImpl). The app asks for its referral link by
 * writing a referral with the state REGISTRATION_REQUESTED_BY_CLIENT; the backend registers it:
 *
 *   /users/{uid}/referral-program/referral  REGISTRATION_REQUESTED_BY_CLIENT: REGISTERED, with the
 *                                           account's referral token and its invite link
 *                                           {"uri": "<links base>invite/<token>"}, which the app's
 *                                           deep links open (deeplink3/AccountDeepLinkProcessor)
 *
 * A token is made once per account and kept; referrals in any other state are left as they are.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class ReferralService {

    /** The host of the app's links (AccountDeepLinkProcessor's hosts). */
    static final String LINKS_BASE = "https://links.cardwallet.example/";

    private static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SecureRandom random;
    /** account to its referral token */
    private final Map<String, String> tokens = new HashMap<>();

    ReferralService(SecureRandom random) {
        this.random = random;
    }

    synchronized void publish(String accountId, SyncService.Resources resources) {
        String collection = "/users/" + accountId + "/referral-program/";
        SyncService.Resource r = resources.get(collection, "referral");
        if (r == null) return;
        JsonObject referral;
        try {
            referral = JsonParser.parseString(new String(r.content, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonObject state = referral.has("state") && referral.get("state").isJsonObject() ? referral.getAsJsonObject("state") : null;
        String code = state != null && state.has("code") && state.get("code").isJsonPrimitive() ? state.get("code").getAsString() : null;
        if (!"REGISTRATION_REQUESTED_BY_CLIENT".equals(code)) return;
        String token = tokens.computeIfAbsent(accountId, a -> newToken());
        JsonObject registered = new JsonObject();
        registered.addProperty("code", "REGISTERED");
        referral.add("state", registered);
        referral.addProperty("token", token);
        JsonObject url = new JsonObject();
        url.addProperty("uri", LINKS_BASE + "invite/" + token);
        referral.add("url", url);
        resources.put(collection, "referral", r.contentType, BackendServer.GSON.toJson(referral).getBytes(StandardCharsets.UTF_8));
    }

    private String newToken() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 8; i++) token.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        return token.toString();
    }
}
