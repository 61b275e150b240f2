/*
 * Keeps a launch count and a first-launch timestamp in the "apprater" SharedPreferences file. The
 * constructor stores the timestamp once. increment reads the count, adds one and writes it with
 * apply. observeCount builds its result through cv on the launch_count key.
 */
package de.belnoza.ui.main;

import android.content.Context;
import android.content.SharedPreferences;

import rx.e;

import unnamed.cv;

public class AppLaunchCounter {

    public static final String PREF_KEY_APPRATER = "apprater";
    public static final String PREF_KEY_DATE_FIRST_APP_START = "date_firstlaunch";
    public static final String PREFS_KEY_LAUNCH_COUNT = "launch_count";
    private final SharedPreferences sp;

    public AppLaunchCounter(Context ctx) {
        // Mode 0 is Context.MODE_PRIVATE. The file name equals PREF_KEY_APPRATER.
        this.sp = ctx.getSharedPreferences("apprater", 0);
        checkFirstAppLaunch();
    }

    private void checkFirstAppLaunch() {
        // A missing key reads as 0, so only the first construction writes the timestamp and later
        // ones keep it.
        if (getFirstLaunchTimestamp() == 0) {
            long date_firstLaunch = System.currentTimeMillis();
            this.sp.edit().putLong("date_firstlaunch", date_firstLaunch).apply();
        }
    }

    public long getFirstLaunchTimestamp() {
        return this.sp.getLong("date_firstlaunch", 0);
    }

    public long increment() {
        // With no stored count, the first call writes and returns 1.
        long currentCount = getCount() + 1;
        this.sp.edit().putLong("launch_count", currentCount).apply();
        return currentCount;
    }

    public long getCount() {
        return this.sp.getLong("launch_count", 0);
    }

    public e<Long> observeCount() {
        return cv.a(this.sp).c("launch_count").c();
    }
}
