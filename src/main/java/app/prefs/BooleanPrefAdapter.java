/*
 * Stores and reads a preference as a boolean; the value and default are unboxed from Boolean, so a
 * null or non-Boolean argument throws.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class BooleanPrefAdapter implements RxPreference.PreferenceAccessor {
    public static final BooleanPrefAdapter INSTANCE = new BooleanPrefAdapter();

    @Override
    public void put(String key, Object value, SharedPreferences.Editor editor) {
        editor.putBoolean(key, (Boolean) value);
    }

    @Override
    public Object get(String key, SharedPreferences preferences, Object defaultValue) {
        return preferences.getBoolean(key, (Boolean) defaultValue);
    }
}
