/*
 * Turns a past timestamp into a localized relative-time phrase such as just now, minutes ago or
 * yesterday, using string resources read through the given Context.
 */
package de.belnoza.util;

import android.content.Context;

import de.belnoza.belnoza.R;

public abstract class TimeSinceHelper {

    public static final int SECOND_MILLIS  =       1000;
    public static final int MINUTE_MILLIS  = 60 * SECOND_MILLIS;
    public static final int HOUR_MILLIS    = 60 * MINUTE_MILLIS;
    public static final int ONE_DAY_MILLIS = 24 * HOUR_MILLIS;

    public static String getTimeAgo(long time, Context ctx) {
        // Values below 10^12 are taken as seconds and scaled to milliseconds, so 1,500,000,000
        // becomes 1,500,000,000,000.
        if (time < 1000000000000L) {
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Future or non-positive times yield null, so callers must handle a null result.
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return ctx.getString(R.string.date_justnow);
        } else if (diff < 2 * MINUTE_MILLIS) {
            return ctx.getString(R.string.date_aminuteago);
        } else if (diff < 50 * MINUTE_MILLIS) {
            // Minutes are truncated: a diff of 2 min 59 s gives 2.
            return ctx.getString(R.string.date_minutesago, String.valueOf(diff / MINUTE_MILLIS));
        } else if (diff < 90 * MINUTE_MILLIS) {
            return ctx.getString(R.string.date_anhourago);
        } else if (diff < 24 * HOUR_MILLIS) {
            // Hours are truncated: 150 minutes gives 2.
            return ctx.getString(R.string.date_hoursago, String.valueOf(diff / HOUR_MILLIS));
        } else if (diff < 48 * HOUR_MILLIS) {
            return ctx.getString(R.string.date_yesterday);
        } else {
            // Whole days, rounded down: a diff of 73 hours gives 3.
            return ctx.getString(R.string.date_daysago, String.valueOf(diff / ONE_DAY_MILLIS));
        }
    }

}
