/*
 * Part of the stand-in for the app's backend (see BackendServer): the stores' points programmes.
 * The app reads and writes them through the sync endpoint (points/PointsServiceImpl), so the
 * backend writes each programme's config into every account's synced resources and answers the
 * points accounts that the app writes under a card:
 *
 *   /loyalty-card-providers/{provider}/configs/points/default   the programme's PointsConfig
 *   {card}/points-account                  written by the app (credentials, state REQUESTED_BY_CLIENT);
 *                                          the backend logs in at the programme: a member of the
 *                                          programme with the card's number and the credentials kept for it
 *                                          gives state OK and the member's statement, any other
 *                                          INVALID_CREDENTIALS
 *   {card}/points-account/statement        the member's PointsAccountStatement; removed again with
 *                                          the account (logout)
 *
 * A card is /users/{uid}/loyalty-cards/{id}; its store is the last segment of its
 * input_provider_reference. Seeded through /_server/points-programs {provider_id, config, members} (see
 * BackendServer) or the seed file's "points_programs":
 * [{"provider_id", "config", "members": [{"card_number", "credentials", "statement"}]}]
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class PointsProgramService implements SyncService.Publisher {

    static final String CONFIG_TYPE = "application/x.belnoza.PointsConfig+json";
    static final String STATEMENT_TYPE = "application/x.belnoza.PointsAccountStatement+json";
    static final String ACCOUNT = "points-account";
    static final String STATEMENT = "statement";

    private static final class Member {
        final String cardNumber;
        final JsonObject credentials;
        final JsonObject statement;

        Member(String cardNumber, JsonObject credentials, JsonObject statement) {
            this.cardNumber = cardNumber;
            this.credentials = credentials;
            this.statement = statement;
        }
    }

    /** provider id to the programme's config */
    private final Map<String, JsonObject> configs = new TreeMap<>();
    /** provider id to the programme's members */
    private final Map<String, List<Member>> members = new TreeMap<>();

    /** Adds or replaces the points programme of a store. */
    public synchronized void addProgram(String providerId, JsonObject config, JsonArray programMembers) {
        configs.put(providerId, config.deepCopy());
        List<Member> list = new ArrayList<>();
        for (JsonElement e : programMembers) {
            JsonObject m = e.getAsJsonObject();
            list.add(new Member(m.get("card_number").getAsString(), m.getAsJsonObject("credentials").deepCopy(),
                    m.getAsJsonObject("statement").deepCopy()));
        }
        members.put(providerId, list);
    }

    /** Reads the seed's "points_programs". */
    public void seed(JsonObject seed) {
        JsonArray list = seed.has("points_programs") ? seed.getAsJsonArray("points_programs") : new JsonArray();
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
            resources.put(ProviderCatalogService.PROVIDERS + e.getKey() + "/configs/points/", "default", CONFIG_TYPE, json(e.getValue()));
        }
        String cards = "/users/" + accountId + "/loyalty-cards/";
        for (String collection : resources.collections()) {
            if (!collection.startsWith(cards)) continue;
            String rest = collection.substring(cards.length());
            // a card's own collection: {cards}{id}/
            if (rest.isEmpty() || rest.indexOf('/') != rest.length() - 1) continue;
            String statements = collection + ACCOUNT + "/";
            SyncService.Resource account = resources.get(collection, ACCOUNT);
            if (account == null) {
                resources.delete(statements, STATEMENT);
                continue;
            }
            JsonObject document = parse(account.content);
            if (document == null || !"REQUESTED_BY_CLIENT".equals(string(document, "state"))) continue;
            SyncService.Resource card = resources.get(cards, rest.substring(0, rest.length() - 1));
            JsonObject cardDocument = card == null ? null : parse(card.content);
            Member member = cardDocument == null ? null : member(cardDocument, document);
            document.addProperty("state", member == null ? "INVALID_CREDENTIALS" : "OK");
            resources.put(collection, ACCOUNT, account.contentType, json(document));
            if (member == null) {
                resources.delete(statements, STATEMENT);
            } else {
                resources.put(statements, STATEMENT, STATEMENT_TYPE, json(member.statement));
            }
        }
    }

    /** The programme member of the card's store with the card's number and the account's credentials. */
    private Member member(JsonObject card, JsonObject account) {
        JsonObject reference = card.has("input_provider_reference") ? card.getAsJsonObject("input_provider_reference") : null;
        String identifier = reference == null ? null : string(reference, "identifier");
        if (identifier == null) return null;
        String providerId = identifier.substring(identifier.lastIndexOf('/') + 1);
        JsonObject credentials = account.has("credentials") && account.get("credentials").isJsonObject()
                ? account.getAsJsonObject("credentials") : new JsonObject();
        for (Member m : members.getOrDefault(providerId, new ArrayList<>())) {
            if (m.cardNumber.equals(string(card, "input_id")) && matches(m.credentials, credentials)) return m;
        }
        return null;
    }

    /** The programme checks the credentials it keeps for the member; the app may send more (e.g. the region). */
    private static boolean matches(JsonObject kept, JsonObject sent) {
        for (Map.Entry<String, JsonElement> e : kept.entrySet()) {
            if (!e.getValue().equals(sent.get(e.getKey()))) return false;
        }
        return true;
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
