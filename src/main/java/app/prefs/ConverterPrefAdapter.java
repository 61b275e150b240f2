/*
 * Stores any type as a string through a Converter: put encodes before writing, and get decodes
 * what was read. A null from either direction throws a NullPointerException whose message names
 * the input.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.converters.PreferenceConverter;

public final class ConverterPrefAdapter<T> implements RxPreference.PreferenceAccessor<T> {
    public final Preference.Converter<T> converter;

    public ConverterPrefAdapter(PreferenceConverter converter) {
        this.converter = converter;
    }

    @Override
    public void put(String key, T value, SharedPreferences.Editor editor) {
        String serialized = converter.encode(value);
        String message = "Serialized string must not be null from value: " + value;
        if (serialized == null) {
            throw new NullPointerException(message);
        }
        editor.putString(key, serialized);
    }

    @Override
    public T get(String key, SharedPreferences preferences, T defaultValue) {
        String serialized = preferences.getString(key, null);

        // An absent key returns the default without calling decode, so decode only sees strings
        // that were stored.
        if (serialized == null) return defaultValue;

        T value = converter.decode(serialized);
        String message = "Deserialized value must not be null from string: ".concat(serialized);
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
