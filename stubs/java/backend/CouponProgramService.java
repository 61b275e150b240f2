/*
 * Part of the stand-in for the app's backend (see BackendServer): the stores' card-linked coupon programmes. The app
 * reads and writes them through the sync endpoint (app/alrelin/AlreLinServiceImpl), so the backend writes each
 * programme's config into every account's synced resources and answers what the app writes under a card:
 *
 *   /loyalty-card-providers/{provider}/configs/card-linked-coupons/default   the programme's AlreLinConfig
 *   {card}/card-linked-coupons/accounts/default   written by the app (credentials, state REQUESTED_BY_CLIENT); the
 *                                  backend logs in at the programme: a member of the programme with the card's number
 *                                  and the credentials kept for it gives state OK and the member's coupons, any other
 *                                  INVALID_CREDENTIALS; when the app removes the account (logout) its coupons go too
 *   {account}/user-coupons/{id}    the member's coupons (AlreLinUserCoupon; a coupon seeded without tracking_id gets its id)
 *   {account}/user-coupons/{id}/state   written by the app as ACTIVATION_REQUESTED; the programme activates the
 *                                  coupon: ACTIVE
 *
 * A card is /users/{uid}/loyalty-cards/{id}; its store is the last segment of its input_provider_reference.
 * Seeded through /_server/coupon-programs {provider_id, config, members} (see BackendServer) or the seed file's
 * "coupon_programs": [{"provider_id", "config", "members": [{"card_number", "credentials", "coupons": {id: coupon}}]}]
 * (see CatalogService for the seed file).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

public final class CouponProgramService implements SyncService.Publisher {

    static final String CONFIG_TYPE = "application/x.belnoza.AlreLinConfig+json";
    static final String COUPON_TYPE = "application/x.belnoza.AlreLinUserCoupon+json";
    static final String STATE_TYPE = "application/x.belnoza.AlreLinUserCouponState+json";
    static final String ACCOUNTS = "card-linked-coupons/accounts/";
    static final String ACCOUNT = "default";

    /** provider id to the programme's config */
    private final Map<String, JsonObject> configs = new TreeMap<>();
    /** provider id to the programme's members */
    private final Map<String, JsonArray> members = new TreeMap<>();

    /** Adds or replaces the coupon programme of a store. */
    public synchronized void addProgram(String providerId, JsonObject config, JsonArray programMembers) {
        for (JsonElement m : programMembers) {
            JsonObject member = m.getAsJsonObject();
            if (!member.has("card_number") || !member.has("credentials") || !member.has("coupons")) {
                throw new IllegalArgumentException("a member needs card_number, credentials and coupons");
            }
        }
        configs.put(providerId, config.deepCopy());
        members.put(providerId, programMembers.deepCopy());
    }

    /** Reads the seed's "coupon_programs". */
    public void seed(JsonObject seed) {
        JsonArray list = seed.has("coupon_programs") ? seed.getAsJsonArray("coupon_programs") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            addProgram(p.get("provider_id").getAsString(), p.getAsJsonObject("config"),
                    p.has("members") ? p.getAsJsonArray("members") : new JsonArray());
        }
    }

    /** Seeds from the file the catalogue's seed setting names, if any. */
    void seedFromSetting() throws IOException {
        String file = System.getProperty(CatalogService.SEED_SETTING);
        if (file == null || file.isEmpty()) return;
        seed(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    @Override
    public synchronized void publish(String accountId, SyncService.Resources resources) {
        for (Map.Entry<String, JsonObject> e : configs.entrySet()) {
            resources.put(ProviderCatalogService.PROVIDERS + e.getKey() + "/configs/card-linked-coupons/", "default",
                    CONFIG_TYPE, json(e.getValue()));
        }
        String cards = "/users/" + accountId + "/loyalty-cards/";
        for (String collection : resources.collections()) {
            if (!collection.startsWith(cards) || !collection.endsWith("/" + ACCOUNTS)) continue;
            String cardId = collection.substring(cards.length(), collection.length() - ACCOUNTS.length() - 1);
            if (cardId.contains("/")) continue;
            String coupons = collection + ACCOUNT + "/user-coupons/";
            SyncService.Resource account = resources.get(collection, ACCOUNT);
            if (account == null) {
                for (String id : resources.ids(coupons)) {
                    resources.delete(coupons, id);
                    resources.delete(coupons + id + "/", "state");
                }
                continue;
            }
            JsonObject document = parse(account.content);
            if (document != null && "REQUESTED_BY_CLIENT".equals(string(document, "state"))) {
                SyncService.Resource card = resources.get(cards, cardId);
                JsonObject member = card == null ? null : member(parse(card.content), document);
                document.addProperty("state", member == null ? "INVALID_CREDENTIALS" : "OK");
                resources.put(collection, ACCOUNT, account.contentType, json(document));
                if (member != null) {
                    for (Map.Entry<String, JsonElement> c : member.getAsJsonObject("coupons").entrySet()) {
                        // the programme gives each coupon a tracking id (the app's schema requires one): its id unless seeded
                        JsonObject coupon = c.getValue().getAsJsonObject().deepCopy();
                        if (!coupon.has("tracking_id")) coupon.addProperty("tracking_id", c.getKey());
                        resources.put(coupons, c.getKey(), COUPON_TYPE, json(coupon));
                    }
                }
            }
            // the programme activates the coupons whose activation the app requested
            for (String id : resources.ids(coupons)) {
                SyncService.Resource state = resources.get(coupons + id + "/", "state");
                JsonObject stateDocument = state == null ? null : parse(state.content);
                if (stateDocument != null && "ACTIVATION_REQUESTED".equals(string(stateDocument, "state"))) {
                    stateDocument.addProperty("state", "ACTIVE");
                    resources.put(coupons + id + "/", "state", STATE_TYPE, json(stateDocument));
                }
            }
        }
    }

    /** The programme member of the card's store with the card's number and the account's credentials. */
    private JsonObject member(JsonObject card, JsonObject account) {
        JsonObject reference = card != null && card.has("input_provider_reference") ? card.getAsJsonObject("input_provider_reference") : null;
        String identifier = reference == null ? null : string(reference, "identifier");
        if (identifier == null) return null;
        String providerId = identifier.substring(identifier.lastIndexOf('/') + 1);
        JsonObject sent = account.has("credentials") && account.get("credentials").isJsonObject()
                ? account.getAsJsonObject("credentials") : new JsonObject();
        for (JsonElement e : members.getOrDefault(providerId, new JsonArray())) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("card_number").getAsString().equals(string(card, "input_id"))) continue;
            // the programme checks the credentials it keeps for the member; the app may send more (e.g. the region)
            boolean matches = true;
            for (Map.Entry<String, JsonElement> kept : m.getAsJsonObject("credentials").entrySet()) {
                matches &= kept.getValue().equals(sent.get(kept.getKey()));
            }
            if (matches) return m;
        }
        return null;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    private static JsonObject parse(byte[] content) {
        try {
            JsonElement e = JsonParser.parseString(new String(content, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] json(JsonObject o) {
        return BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }
}
