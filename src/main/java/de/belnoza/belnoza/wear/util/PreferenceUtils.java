/*
 * Small helpers over the default SharedPreferences of the given context: write a boolean, test
 * whether a key exists, and remove a key, with each write saved through commit.
 */
package de.belnoza.belnoza.wear.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    /**
     * A null value throws NullPointerException when it is unboxed for putBoolean.
     */
    public static void storeBoolean(String key, Boolean value, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static boolean hasPreference(String key, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.contains(key);
    }

    public static void removePreference(String key, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().remove(key).commit();
    }
}
