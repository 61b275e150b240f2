/*
 * Part of the stand-in for the app's backend (see BackendServer): the Remote Config server, whose
 * values the Firebase Remote Config stand-in (stubs/java/com/google/firebase/remoteconfig) fetches
 * from the URL of the setting belnoza.remoteconfig.url:
 *
 *   GET /remote-config       {"entries": {key: value, ...}}, the values as strings; none until seeded
 *
 * Seeded through /_server/remote-config {key: value, ...} (a null value removes the key; see
 * BackendServer) or from the seed file's "remote_config": {key: value, ...} (see CatalogService).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

public final class RemoteConfigValues {

    /** Setting that points the Firebase Remote Config stand-in at this server's values. */
    public static final String URL_SETTING = "belnoza.remoteconfig.url";

    private final Map<String, String> values = new TreeMap<>();

    /** Sets each member's value (as a string), or removes the key where it is null. */
    public synchronized void set(JsonObject entries) {
        for (Map.Entry<String, JsonElement> e : entries.entrySet()) {
            if (e.getValue().isJsonNull()) values.remove(e.getKey());
            else values.put(e.getKey(), e.getValue().getAsString());
        }
    }

    /** Reads the seed's "remote_config": {key: value}. */
    public void seed(JsonObject seed) {
        if (seed.has("remote_config")) set(seed.getAsJsonObject("remote_config"));
    }

    /** Seeds from the file the catalogue's seed setting names, if any. */
    void seedFromSetting() throws IOException {
        String file = System.getProperty(CatalogService.SEED_SETTING);
        if (file == null || file.isEmpty()) return;
        seed(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The fetch: every value kept. */
    synchronized BackendServer.Reply fetch() {
        JsonObject entries = new JsonObject();
        values.forEach(entries::addProperty);
        JsonObject body = new JsonObject();
        body.add("entries", entries);
        return BackendServer.Reply.json(200, body);
    }
}
