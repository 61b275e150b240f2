/*
 * Stores and reads a preference as an int; the value and default are unboxed from Integer, so a
 * null or non-Integer argument throws.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class IntPrefAdapter implements RxPreference.PreferenceAccessor {
    public static final IntPrefAdapter INSTANCE = new IntPrefAdapter();

    @Override
    public void put(String key, Object value, SharedPreferences.Editor editor) {
        editor.putInt(key, (Integer) value);
    }

    @Override
    public Object get(String key, SharedPreferences preferences, Object defaultValue) {
        return preferences.getInt(key, (Integer) defaultValue);
    }
}
