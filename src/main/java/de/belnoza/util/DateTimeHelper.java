/*
 * Parses server timestamps and formats times for display, mainly the validity text of coupons.
 * Each formatter lives in a ThreadLocal because SimpleDateFormat keeps mutable state and must not
 * be shared across threads. Each thread builds its own copy on first use, taking the default
 * locale at that moment. The day-month formats start from the locale's short date pattern and cut
 * it down to the month and day part.
 */
package de.belnoza.util;

import android.content.Context;

import de.belnoza.belnoza.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTimeHelper {

    private static final ThreadLocal<DateFormat> SERVER_TIMESTAMP_FORMAT;
    private static final ThreadLocal<DateFormat> DAY_MONTH_FORMAT;
    private static final ThreadLocal<DateFormat> DAY_MONTH_YEAR_FORMAT;
    private static final ThreadLocal<SimpleDateFormat> DAY_MONTH_HOURS_MINUTES_FORMAT;

    static {
        SERVER_TIMESTAMP_FORMAT = new ThreadLocal<DateFormat>() {
            @Override
            protected DateFormat initialValue() {
                // Parses timestamps with milliseconds and a zone name; parseDate rewrites a
                // trailing Z so this pattern can read it.
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.US);
            }
        };
        DAY_MONTH_FORMAT = new ThreadLocal<DateFormat>() {
            @Override
            protected DateFormat initialValue() {
                return getDayMonthDateFormat(Locale.getDefault());
            }
        };
        DAY_MONTH_YEAR_FORMAT = new ThreadLocal<DateFormat>() {
            @Override
            protected DateFormat initialValue() {
                return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            }
        };
        DAY_MONTH_HOURS_MINUTES_FORMAT = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                SimpleDateFormat dateFormat = getDayMonthDateFormat(Locale.getDefault());
                SimpleDateFormat timeFormat = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
                // Joins the trimmed date pattern and the locale's short time pattern with a space,
                // e.g. dd.MM and HH:mm give dd.MM HH:mm.
                String pattern = String.format("%s %s", dateFormat.toPattern(), timeFormat.toPattern());
                return new SimpleDateFormat(pattern, Locale.getDefault());
            }
        };
    }

    static SimpleDateFormat getDayMonthDateFormat(Locale locale) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale);
        String pattern = dateFormat.toPattern();
        keepOnlyMonthAndDate(dateFormat, pattern);
        return dateFormat;
    }

    static void keepOnlyMonthAndDate(SimpleDateFormat format, String pattern) {
        // Keeps the span from the first M or d to the last one. For M/d/yy, begin is 0 and end is
        // 3, giving M/d; for dd.MM.yy, begin is 0 and end is 5, giving dd.MM. If the pattern lacks
        // either letter, indexOf returns -1, begin is negative and the format is left as it was.
        int begin = Math.min(pattern.indexOf("M"), pattern.indexOf("d"));
        int end = Math.max(pattern.lastIndexOf("M"), pattern.lastIndexOf("d")) + 1;
        if (begin < 0 || end <= begin) {
            return;
        }
        format.applyPattern(pattern.substring(begin, end));
    }

    public static String createValidityString(String validFrom, String validTo, Context ctx) {
        return createValidityString(parseDate(validFrom), parseDate(validTo), ctx);
    }

    public static long parseDate(String dateString) {
        try {
            // Every Z in the text is replaced, turning a UTC suffix into a zone name the z pattern
            // accepts. A null argument fails here with a NullPointerException, and text that does
            // not parse is rethrown as a RuntimeException.
            dateString = dateString.replace("Z", "GMT+00:00");
            return SERVER_TIMESTAMP_FORMAT.get().parse(dateString).getTime();
        } catch (ParseException e) {
            throw new RuntimeException("Problem while parsing date: " + dateString, e);
        }
    }

    private static String createValidityString(long validFrom, long validTill, Context ctx) {
        String validityString;
        // Counts whole days left until validTill, rounded down. 36 hours left gives 1,
        // and 12 hours past the end gives -1.
        int validityDuration = (int) Math.floor((validTill - System.currentTimeMillis()) / (1000.0 * 60 * 60 * 24));
        // Branch order matters: expired first, then 0 or 1 day, then 2 to 7 days with the count,
        // and only beyond a week the dates. With 10 days left, a start already passed gives the
        // end date alone, and a start still ahead gives both dates.
        if (validityDuration < 0) {
            validityString = ctx.getString(R.string.coupon_not_valid);
        } else if (validityDuration <= 1) {
            validityString = ctx.getString(R.string.coupon_valid_one_day);
        } else if (validityDuration > 1 && validityDuration <= 7) {
            validityString = String.format(ctx.getString(R.string.coupon_valid_multiple_days), validityDuration);
        } else if (System.currentTimeMillis() > validFrom) {
            validityString = String.format(ctx.getString(R.string.coupon_valid_to), getDayMonthDateFromMillis(validTill));
        } else {
            validityString = String.format(ctx.getString(R.string.coupon_valid_from_to), getDayMonthDateFromMillis(validFrom), getDayMonthDateFromMillis(validTill));
        }
        return validityString;
    }

    public static String getDayMonthDateFromMillis(long millis) {
        return DateTimeHelper.DAY_MONTH_FORMAT.get().format(millisToCalendar(millis).getTime());
    }

    public static String getDayMonthTimeDateFromMillis(long millis) {
        return DateTimeHelper.DAY_MONTH_HOURS_MINUTES_FORMAT.get().format(millisToCalendar(millis).getTime());
    }

    private static Calendar millisToCalendar(long millis) {
        // Uses the default time zone, so the shown day and hour follow the device setting.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static String getDayMonthYearDateFromMillis(long millis) {
        return DateTimeHelper.DAY_MONTH_YEAR_FORMAT.get().format(millisToCalendar(millis).getTime());
    }

    public static String toReadableDuration(long millis) {
        // Splits the span into units; e.g. 90061000 ms is 1 day, 1 hour, 1 minute and 1 second,
        // shown as 1d 1h 1 m because the day form leaves seconds out. Anything under one second
        // prints 0s.
        long second = (millis / 1000) % 60;
        long minute = (millis / (1000 * 60)) % 60;
        long hour = (millis / (1000 * 60 * 60)) % 24;
        long day = (millis / (1000 * 60 * 60 * 24));

        if (day > 0) {
            return day + "d " + hour + "h " + minute + " m";
        } else if (hour > 0) {
            return hour + "h " + minute + "m";
        } else if (minute > 0) {
            return minute + "m " + second + "s";
        } else {
            return second + "s";
        }

    }

}
