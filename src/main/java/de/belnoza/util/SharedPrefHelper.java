package de.belnoza.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default preferences, for callers that have a Context but no injected
 * SharedPrefsHelper (the same file as its default variants).
 */
public final class SharedPrefHelper {

    private SharedPrefHelper() {
    }

    public static void storeLong(String tag, long number, Context ctx) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong(tag, number).apply();
    }

    public static void storeString(String tag, String string, Context ctx) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(tag, string).apply();
    }
}
