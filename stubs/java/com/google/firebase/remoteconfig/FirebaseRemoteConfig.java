// A stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// serves: only the members the app calls. A fetch reads the values from the Remote Config server
// whose URL the setting belnoza.remoteconfig.url names (the backend stand-in's GET /remote-config,
// {"entries": {key: value}}); unset or unreachable, the fetch fails. Activated values come first,
// then the in-app defaults, then the static default. Values are kept in memory for the process, and
// each fetch goes to the server (the minimum fetch interval is kept but not applied).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import org.json.JSONObject;

/**
 * Keeps the defaults, the unactivated result of the last fetch and the active values behind the
 * instance's lock. fetch downloads on one daemon thread, and fetchAndActivate activates on that
 * same thread after a successful fetch. getValue sees new server values only once activate has
 * swapped them in.
 */
public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    /** Setting naming the URL the values are fetched from. */
    static final String URL_SETTING = "belnoza.remoteconfig.url";

    private static FirebaseRemoteConfig instance;

    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote-config");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    /** The values of the last successful fetch not yet activated, or null. */
    private Map<String, String> fetched;
    private int lastFetchStatus = FirebaseRemoteConfigInfo.LAST_FETCH_STATUS_NO_FETCH_YET;
    private long fetchTimeMillis = -1;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    /**
     * This needs no initialized FirebaseApp, while the SDK's getInstance throws
     * IllegalStateException when the default app is not initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            Object value = entry.getValue();
            defaults.put(entry.getKey(),
                    value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : String.valueOf(value));
        }
        return Tasks.forResult(null);
    }

    /** Fetches the values from the server (on a background thread); they become active with activate(). */
    public Task<Void> fetch() {
        String url = System.getProperty(URL_SETTING);
        return Tasks.call(executor, () -> {
            try {
                Map<String, String> values = download(url);
                synchronized (this) {
                    fetched = values;
                    lastFetchStatus = FirebaseRemoteConfigInfo.LAST_FETCH_STATUS_SUCCESS;
                    fetchTimeMillis = System.currentTimeMillis();
                }
                return null;
            } catch (IOException | RuntimeException e) {
                synchronized (this) {
                    lastFetchStatus = FirebaseRemoteConfigInfo.LAST_FETCH_STATUS_FAILURE;
                }
                throw e;
            }
        });
    }

    /** Makes the last fetched values the active ones; true when there were fetched values not yet active. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) return Tasks.forResult(false);
        active = fetched;
        fetched = null;
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(executor, unused -> activate());
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(lastFetchStatus, fetchTimeMillis);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (active.containsKey(key)) return new Value(active.get(key), VALUE_SOURCE_REMOTE);
        String value = defaults.get(key);
        return value == null
                ? new Value(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC)
                : new Value(value, VALUE_SOURCE_DEFAULT);
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> entry : defaults.entrySet()) {
            all.put(entry.getKey(), new Value(entry.getValue(), VALUE_SOURCE_DEFAULT));
        }
        for (Map.Entry<String, String> entry : active.entrySet()) {
            all.put(entry.getKey(), new Value(entry.getValue(), VALUE_SOURCE_REMOTE));
        }
        return all;
    }

    /** The server's {"entries": {key: value}}. */
    private static Map<String, String> download(String url) throws IOException {
        if (url == null || url.isEmpty()) throw new IOException("no Remote Config server (" + URL_SETTING + " is not set)");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) throw new IOException("fetch answered " + connection.getResponseCode());
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Map<String, String> values = new HashMap<>();
            JSONObject entries = new JSONObject(body).optJSONObject("entries");
            if (entries != null) {
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
            }
            return values;
        } catch (org.json.JSONException e) {
            throw new IOException("fetch answered no config", e);
        } finally {
            connection.disconnect();
        }
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_LONG;
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
            }
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_BOOLEAN;
            String trimmed = value.trim();
            if (TRUE_REGEX.matcher(trimmed).matches()) return true;
            if (FALSE_REGEX.matcher(trimmed).matches()) return false;
            throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
