/*
 * Part of the stand-in for the app's backend (see BackendServer): the stores' loyalty programme sign-ups. The
 * campaigns reach the app through the sync endpoint (app/dispatch/GalteVexServiceImpl); each campaign's form is a web
 * page of this server that the app's sign-up screen (de/belnoza/ui/cards/signup/GalteVexFormActivity) shows in a
 * WebView, answering its HTTP auth with the account's identity credentials:
 *
 *   /loyalty-galtevex-campaigns/{id}                  the campaign (application/x.belnoza.LoyaltyGalteVexCampaign+json),
 *                                                     its form_url set to the form below
 *   GET  /backend/card-signups/{id}/form              the sign-up form (Basic auth with the identity account)
 *   POST /backend/card-signups/{id}/form              first_name, last_name, email (form-encoded): the programme
 *                                                     issues a card with a new number for the store of the campaign;
 *                                                     the card is written into the account's loyalty cards and the
 *                                                     answer redirects to .../status/done?card_identity={card path}
 *   GET  /backend/card-signups/{id}/status/done       the page that says the card was issued
 *
 * Campaigns are seeded through /_server/card-signups {id, campaign} (see BackendServer) or the seed file's
 * "card_signups": [{"id", "campaign"}] (see CatalogService for the seed file).
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class SignUpFormService implements SyncService.Publisher {

    static final String CAMPAIGNS = "/loyalty-galtevex-campaigns/";
    static final String CAMPAIGN_TYPE = "application/x.belnoza.LoyaltyGalteVexCampaign+json";
    static final String CARD_TYPE = "application/x.belnoza.LoyaltyCard+json";

    private final IdentityService identity;
    private final SecureRandom random;
    private final String backendUrl;
    /** campaign id to campaign */
    private final Map<String, JsonObject> campaigns = new TreeMap<>();
    /** account id to the cards issued and not yet written (card id to card) */
    private final Map<String, Map<String, JsonObject>> issued = new HashMap<>();

    SignUpFormService(IdentityService identity, SecureRandom random, String backendUrl) {
        this.identity = identity;
        this.random = random;
        this.backendUrl = backendUrl;
    }

    /** Adds or replaces a campaign; it needs the store it signs up for. */
    synchronized void addCampaign(String id, JsonObject campaign) {
        JsonObject provider = campaign.has("loyalty_card_provider_reference") ? campaign.getAsJsonObject("loyalty_card_provider_reference") : null;
        if (provider == null || Call.string(provider, "identifier") == null) {
            throw new IllegalArgumentException("a campaign needs its loyalty_card_provider_reference");
        }
        JsonObject copy = campaign.deepCopy();
        JsonObject formUrl = new JsonObject();
        formUrl.addProperty("uri", backendUrl + "card-signups/" + id + "/form");
        copy.add("form_url", formUrl);
        campaigns.put(id, copy);
    }

    /** Reads the seed's "card_signups". */
    void seed(JsonObject seed) {
        JsonArray list = seed.has("card_signups") ? seed.getAsJsonArray("card_signups") : new JsonArray();
        for (JsonElement e : list) {
            addCampaign(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().getAsJsonObject("campaign"));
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
        for (Map.Entry<String, JsonObject> e : campaigns.entrySet()) {
            resources.put(CAMPAIGNS, e.getKey(), CAMPAIGN_TYPE, json(e.getValue()));
        }
        Map<String, JsonObject> cards = issued.remove(accountId);
        if (cards == null) return;
        for (Map.Entry<String, JsonObject> e : cards.entrySet()) {
            resources.put("/users/" + accountId + "/loyalty-cards/", e.getKey(), CARD_TYPE, json(e.getValue()));
        }
    }

    /** /backend/card-signups/{id}/...: the form, its submission and its status page. */
    Reply handle(Call call, List<String> seg) {
        IdentityService.Account account = identity.authenticate(call);
        if (account == null) {
            return Reply.error(401, "unauthorized").header("WWW-Authenticate", "Basic realm=\"card-signups\"");
        }
        JsonObject campaign;
        synchronized (this) {
            campaign = seg.size() >= 3 ? campaigns.get(seg.get(1)) : null;
        }
        if (campaign == null) return Reply.error(404, "not_found");
        String page = String.join("/", seg.subList(2, seg.size()));
        if (page.equals("form") && call.method.equals("GET")) {
            return html("<form method=\"post\"><input name=\"first_name\"><input name=\"last_name\">"
                    + "<input name=\"email\" type=\"email\"><button type=\"submit\">Sign up</button></form>");
        }
        if (page.equals("form") && call.method.equals("POST")) {
            Map<String, String> fields = form(new String(call.body, StandardCharsets.UTF_8));
            for (String name : new String[] {"first_name", "last_name", "email"}) {
                if (fields.getOrDefault(name, "").trim().isEmpty()) return Reply.error(400, "missing_" + name);
            }
            String cardId = java.util.UUID.randomUUID().toString();
            StringBuilder number = new StringBuilder();
            for (int i = 0; i < 12; i++) number.append(random.nextInt(10));
            JsonObject card = new JsonObject();
            card.add("input_provider_reference", campaign.getAsJsonObject("loyalty_card_provider_reference").deepCopy());
            card.addProperty("input_id", number.toString());
            card.addProperty("input_type", "SIGN_UP");
            synchronized (this) {
                issued.computeIfAbsent(account.id, k -> new TreeMap<>()).put(cardId, card);
            }
            String done = backendUrl + "card-signups/" + seg.get(1) + "/status/done?card_identity="
                    + java.net.URLEncoder.encode("/users/" + account.id + "/loyalty-cards/" + cardId, StandardCharsets.UTF_8);
            return Reply.empty(303).header("Location", done);
        }
        if (page.equals("status/done") && call.method.equals("GET")) {
            return html("<p>Your card has been issued.</p>");
        }
        return Reply.error(404, "not_found");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static Reply html(String body) {
        Reply reply = new Reply(200, ("<!doctype html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        reply.headers.put("Content-Type", "text/html; charset=utf-8");
        return reply;
    }

    private static byte[] json(JsonObject o) {
        return BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }
}
