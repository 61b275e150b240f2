/*
 * Schedules or cancels one broadcast of RETENTION_DIALOG_INTENT for two days ahead at 19:50 local
 * time. Both methods build an equal PendingIntent with the same action and request code 0. That
 * match lets cancel find the alarm that set registered, and calling set again replaces the pending
 * alarm.
 */
package de.belnoza.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public abstract class AlarmHelper {

    public static final String RETENTION_DIALOG_INTENT = "de.belnoza.reengage.wakeup";

    public static void setAlarmForRetentionDialog(Context context) {
        Lg.d("set alarm for retention dialog");
        // in 2 days at 19:50 in the evening
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 19);
        cal.set(Calendar.MINUTE, 50);
        cal.set(Calendar.SECOND, 0);
        // Time fields are set before the two days are added, so any hour today yields the same
        // target: Monday 08:00 or Monday 23:00 both give Wednesday 19:50.
        cal.add(Calendar.DAY_OF_MONTH, 2);
        PendingIntent pi = PendingIntent.getBroadcast(
                context, 0, new Intent(RETENTION_DIALOG_INTENT), 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device; a due alarm is delivered when the
        // device next wakes.
        am.set(AlarmManager.RTC, cal.getTimeInMillis(), pi);
    }

    public static void cancelAlarmForRetentionDialog(Context context) {
        Lg.d("remove alarm for retention dialog");
        PendingIntent pi = PendingIntent.getBroadcast(
                context, 0, new Intent(RETENTION_DIALOG_INTENT), 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

}
