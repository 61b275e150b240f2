/*
 * Part of the stand-in for the app's backend (see BackendServer): the catalogue of loyalty-card
 * providers (stores). The app reads it through the sync endpoint (app/cardtypes/provider/
 * ProviderRepositoryImpl, the add-card store list de/belnoza/ui/cards/stores/SelectProviderViewModel),
 * so the backend writes it into each account's synced resources:
 *
 *   /loyalty-card-providers/{id}       each provider (application/x.belnoza.LoyaltyCardProvider+json:
 *                                      name, regions, input_type, keyboard_type, visible_in_store_list,
 *                                      optional common_search_terms, default_barcode_format,
 *                                      formatting_pattern, website); a withdrawn provider is removed again
 *
 * The id is the provider's legacy id, the one the app's top_stores.json asset names per region.
 * Seeded through /_server/loyalty-card-providers {id, provider} (see BackendServer) or from the seed
 * file's "loyalty_card_providers": [{"id", "provider"}] (see CatalogService).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public final class ProviderCatalogService implements SyncService.Publisher {

    static final String PROVIDERS = "/loyalty-card-providers/";
    static final String CONTENT_TYPE = "application/x.belnoza.LoyaltyCardProvider+json";

    /** id to provider document */
    private final Map<String, JsonObject> providers = new TreeMap<>();

    /** Adds or replaces a provider; name, regions, input_type, keyboard_type and visible_in_store_list are required. */
    public synchronized void addProvider(String id, JsonObject provider) {
        for (String field : new String[] {"name", "regions", "input_type", "keyboard_type", "visible_in_store_list"}) {
            if (!provider.has(field)) throw new IllegalArgumentException("provider " + id + " has no " + field);
        }
        providers.put(id, provider.deepCopy());
    }

    /** Reads the seed's "loyalty_card_providers": [{"id", "provider"}]. */
    public void seed(JsonObject seed) {
        JsonArray list = seed.has("loyalty_card_providers") ? seed.getAsJsonArray("loyalty_card_providers") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            addProvider(p.get("id").getAsString(), p.getAsJsonObject("provider"));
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
        for (String id : resources.ids(PROVIDERS)) {
            if (!providers.containsKey(id)) resources.delete(PROVIDERS, id);
        }
        for (Map.Entry<String, JsonObject> e : providers.entrySet()) {
            resources.put(PROVIDERS, e.getKey(), CONTENT_TYPE,
                    BackendServer.GSON.toJson(e.getValue()).getBytes(StandardCharsets.UTF_8));
        }
    }
}
