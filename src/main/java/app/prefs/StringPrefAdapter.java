/*
 * Stores and reads a preference as a String; a non-String value or default throws a
 * ClassCastException on the cast, and an absent key returns the default as given.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class StringPrefAdapter implements RxPreference.PreferenceAccessor {
    public static final StringPrefAdapter INSTANCE = new StringPrefAdapter();

    @Override
    public void put(String key, Object value, SharedPreferences.Editor editor) {
        editor.putString(key, (String) value);
    }

    @Override
    public Object get(String key, SharedPreferences preferences, Object defaultValue) {
        return preferences.getString(key, (String) defaultValue);
    }
}
