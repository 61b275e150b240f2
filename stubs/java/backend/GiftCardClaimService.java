/*
 * Part of the stand-in for the app's backend (see BackendServer): gift cards sent as a link and
 * claimed by the account that opens it (app/factory/GiftCardClaimRepositoryImpl,
 * de/belnoza/ui/giftcards/claim). A sent gift is kept under its claim token; the backend's gifts
 * are added through /_server/gifts or the seed file's "gifts" ({"token", "product_id",
 * "variant_id", "message", "expiration_date", "redemption_details"}); the gift card's name, logo,
 * colours and value come from the catalogue's product and variant. A gift that names an "account_id" was
 * sent to that account: it is claimed by it, and its gift card is written to the account's gift cards once.
 *
 *   /users/{uid}/gift-card-claims/{token}  INFORMATION_REQUESTED_BY_CLIENT: CLAIMABLE with the
 *                                          gift's details and message; FATAL_GENERIC for an unknown
 *                                          token, FATAL_ALREADY_CLAIMED when another account has it
 *                                          CLAIM_REQUESTED_BY_CLIENT: the gift card is written to
 *                                          /users/{uid}/gift-cards/{token}, the claim is APPROVED
 *                                          with its gift_card_reference
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class GiftCardClaimService {

    static final String CLAIM_TYPE = "application/x.belnoza.GiftCardClaim+json";
    static final String GIFT_CARD_TYPE = "application/x.belnoza.GiftCard+json";

    private final CatalogService catalog;
    /** claim token to the gift */
    private final Map<String, JsonObject> gifts = new HashMap<>();
    /** claim token to the account that claimed it */
    private final Map<String, String> claimedBy = new HashMap<>();
    /** claim token to the account it was sent to, until its gift card is written there */
    private final Map<String, String> sentTo = new HashMap<>();

    GiftCardClaimService(CatalogService catalog) {
        this.catalog = catalog;
    }

    /** Adds a sent gift, claimable through its token. */
    synchronized void addGift(JsonObject gift) {
        String token = gift.has("token") ? gift.get("token").getAsString() : null;
        if (token == null || token.isEmpty()) throw new IllegalArgumentException("gift without token");
        gifts.put(token, gift.deepCopy());
        if (string(gift, "account_id") != null) sentTo.put(token, string(gift, "account_id"));
    }

    synchronized void publish(String accountId, SyncService.Resources resources) {
        String claims = "/users/" + accountId + "/gift-card-claims/";
        String giftCards = "/users/" + accountId + "/gift-cards/";
        for (java.util.Iterator<Map.Entry<String, String>> it = sentTo.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> sent = it.next();
            if (!sent.getValue().equals(accountId)) continue;
            JsonObject gift = gifts.get(sent.getKey());
            JsonObject product = catalog.product(string(gift, "product_id"));
            JsonObject variant = product == null ? null : variant(product, string(gift, "variant_id"));
            if (variant == null) continue;
            claimedBy.put(sent.getKey(), accountId);
            resources.put(giftCards, sent.getKey(), GIFT_CARD_TYPE, json(giftCard(gift, product, variant)));
            it.remove();
        }
        for (String token : resources.ids(claims)) {
            SyncService.Resource r = resources.get(claims, token);
            JsonObject claim;
            try {
                claim = JsonParser.parseString(new String(r.content, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                continue;
            }
            String code = stateCode(claim);
            boolean informationRequested = "INFORMATION_REQUESTED_BY_CLIENT".equals(code);
            boolean claimRequested = "CLAIM_REQUESTED_BY_CLIENT".equals(code);
            if (!informationRequested && !claimRequested) continue;
            JsonObject gift = gifts.get(token);
            JsonObject product = gift == null ? null : catalog.product(string(gift, "product_id"));
            JsonObject variant = product == null ? null : variant(product, string(gift, "variant_id"));
            JsonObject answer = new JsonObject();
            String owner = claimedBy.get(token);
            if (variant == null) {
                answer.add("state", state("FATAL_GENERIC"));
            } else if (owner != null && !owner.equals(accountId)) {
                answer.add("state", state("FATAL_ALREADY_CLAIMED"));
            } else if (informationRequested && owner == null) {
                answer.add("details", details(gift, product, variant));
                if (gift.has("message")) answer.add("message", gift.get("message"));
                answer.add("state", state("CLAIMABLE"));
            } else {
                // claimed now, or asked again by the account that has it
                claimedBy.put(token, accountId);
                if (resources.get(giftCards, token) == null) {
                    resources.put(giftCards, token, GIFT_CARD_TYPE, json(giftCard(gift, product, variant)));
                }
                answer.add("details", details(gift, product, variant));
                if (gift.has("message")) answer.add("message", gift.get("message"));
                JsonObject reference = new JsonObject();
                reference.addProperty("identifier", giftCards + token);
                answer.add("gift_card_reference", reference);
                answer.add("state", state("APPROVED"));
            }
            resources.put(claims, token, CLAIM_TYPE, json(answer));
        }
    }

    /** What the claim screen shows before the gift is claimed. */
    private static JsonObject details(JsonObject gift, JsonObject product, JsonObject variant) {
        JsonObject d = new JsonObject();
        copy(product, d, "analytics");
        copy(variant, d, "denomination");
        copy(gift, d, "expiration_date");
        copy(product, d, "interactable_elements_color_scheme");
        copy(product, d, "logo");
        copy(product, d, "logo_color_scheme");
        copy(product, d, "product_name");
        return d;
    }

    private static JsonObject giftCard(JsonObject gift, JsonObject product, JsonObject variant) {
        JsonObject card = details(gift, product, variant);
        copy(gift, card, "redemption_details");
        copy(product, card, "terms_link");
        copy(product, card, "terms_text");
        return card;
    }

    private static JsonObject variant(JsonObject product, String id) {
        if (id == null || !product.has("variants")) return null;
        for (JsonElement v : product.getAsJsonArray("variants")) {
            if (id.equals(string(v.getAsJsonObject(), "identifier"))) return v.getAsJsonObject();
        }
        return null;
    }

    private static void copy(JsonObject from, JsonObject to, String name) {
        if (from.has(name) && !from.get(name).isJsonNull()) to.add(name, from.get(name).deepCopy());
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    private static JsonObject state(String code) {
        JsonObject state = new JsonObject();
        state.addProperty("code", code);
        return state;
    }

    private static String stateCode(JsonObject claim) {
        if (!claim.has("state") || !claim.get("state").isJsonObject()) return null;
        return string(claim.getAsJsonObject("state"), "code");
    }

    private static byte[] json(JsonObject o) {
        return BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }
}
