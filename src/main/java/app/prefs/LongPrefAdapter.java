/*
 * Stores and reads a preference as a long; the value and default are unboxed from Long, so a null
 * or non-Long argument throws.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class LongPrefAdapter implements RxPreference.PreferenceAccessor {
    public static final LongPrefAdapter INSTANCE = new LongPrefAdapter();

    @Override
    public void put(String key, Object value, SharedPreferences.Editor editor) {
        editor.putLong(key, (Long) value);
    }

    @Override
    public Object get(String key, SharedPreferences preferences, Object defaultValue) {
        return preferences.getLong(key, (Long) defaultValue);
    }
}
