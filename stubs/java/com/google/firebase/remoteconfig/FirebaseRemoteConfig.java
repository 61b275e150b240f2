// A stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// serves: only the members the app calls. There is no remote backend, so every value comes from
// the in-app defaults (or the static default when a key has none) and a fetch activates nothing.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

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

    /** Nothing is fetched, so no new values are activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** No fetch ever reaches a backend, so the status stays "no fetch yet". */
    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(FirebaseRemoteConfigInfo.LAST_FETCH_STATUS_NO_FETCH_YET);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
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
        return all;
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
