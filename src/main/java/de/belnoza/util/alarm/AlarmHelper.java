/*
 * Schedules one-shot broadcast alarms through AlarmManager. One is a reminder that carries a card
 * name and brand id. The other two are re-engagement alarms, and AlarmScheduler works out their
 * times from a stored start timestamp. Each kind is told apart by its intent action under request
 * code 0, so scheduling it again replaces its pending alarm instead of adding a second one. A
 * debug entry fires both re-engagement alarms five seconds from now.
 */
package de.belnoza.util.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.logging.Lg;
import de.belnoza.util.SharedPrefHelper;
import de.belnoza.util.alarm.AlarmScheduler.Unit;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class AlarmHelper {

	/**
	 * Action of the reminder broadcast; whatever receives it is expected to read the "name" and
	 * "id" extras set below.
	 */
	public final static String ADD_CARD_REMINDER = "de.belnoza.add_card.reminder";

	/**
	 * Preference key holding the epoch-millisecond base time from which both re-engagement series
	 * are counted.
	 */
	public static final String RETENTION_DIALOG_LAST_APP_START_TIMESTAMP = "retention_dialog_last_app_start_timestamp";
	public static final String RETENTION_DIALOG_INTENT = "de.belnoza.reengage.wakeup";
	public static final String LONGTERM_RETENTION_DIALOG_INTENT = "de.belnoza.longterm_reengage.wakeup";

	/**
	 * The alarm fires at the exact instant held by cal, in wall-clock time under AlarmManager.RTC,
	 * which does not wake a sleeping device.
	 */
	public static void scheduleAddCardAlarm(Context context, Calendar cal, String cardName, Long brandId) {

		Lg.d("set alarm for add card reminder");
		// Calendar.MONTH is zero-based, hence the +1 so the logged date reads naturally.
		Lg.d("setting alarm to " + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR) + " "
				+ cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND));

		Intent addCardReminder = new Intent(ADD_CARD_REMINDER);
		addCardReminder.putExtra("name", cardName);
		addCardReminder.putExtra("id", brandId);
		// Extras are not part of intent equality, so every add-card reminder maps to the same
		// alarm and setting a new one replaces the pending one, including its extras.
		PendingIntent pendingAddCardReminder = PendingIntent.getBroadcast(context, 0, addCardReminder, PendingIntent.FLAG_UPDATE_CURRENT);

		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, cal.getTimeInMillis(), pendingAddCardReminder);
	}

	public static void scheduleDebugAlarms(Context context) {
		// The base is the current time, so the five-second offset is still in the future when
		// getNextAlarm checks it and the result is not null.
		AlarmScheduler shortAlarmScheduler = new AlarmScheduler(System.currentTimeMillis()).scheduleIn(5, Unit.SECONDS);
		setAlarmForRetentionDialog(context, shortAlarmScheduler.getNextAlarm(), RETENTION_DIALOG_INTENT);

		AlarmScheduler longAlarmScheduler = new AlarmScheduler(System.currentTimeMillis()).scheduleIn(5, Unit.SECONDS);
		setAlarmForRetentionDialog(context, longAlarmScheduler.getNextAlarm(), LONGTERM_RETENTION_DIALOG_INTENT);

		Toast.makeText(context, "Wait for 5 secs", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only the action identifies the alarm, so a second call for the same action replaces the
	 * earlier alarm, while the two retention actions stay independent.
	 */
	private static void setAlarmForRetentionDialog(Context context, Calendar cal, String alarmAction) {
		Lg.d("set alarm for retention dialog " + alarmAction);
		Lg.d("setting alarm to " + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR) + " "
				+ cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND));

		Intent addCardReminder = new Intent(alarmAction);
		PendingIntent pendingAddCardReminder = PendingIntent.getBroadcast(context, 0, addCardReminder, 0);

		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, cal.getTimeInMillis(), pendingAddCardReminder);
	}

	/**
	 * Both series are anchored on the stored timestamp rather than on the current time, so
	 * repeated calls rebuild the same series, and the chosen alarm only moves forward as earlier
	 * occurrences fall into the past.
	 */
	public static void updateRetentionAlarms(Context context, boolean isNewInstall, ABOracle abOracle) {
		// The timestamp is written here only on a new install or when no value exists yet;
		// otherwise the earlier value is kept as the base.
		if (isNewInstall || !SharedPrefHelper.exists(RETENTION_DIALOG_LAST_APP_START_TIMESTAMP, context)) {
			SharedPrefHelper.storeLong(
				RETENTION_DIALOG_LAST_APP_START_TIMESTAMP, System.currentTimeMillis(), context
			);
		}
		final Long lastUseTimestamp = SharedPrefHelper.loadLong(RETENTION_DIALOG_LAST_APP_START_TIMESTAMP, context);

		GregorianCalendar in3Days = new GregorianCalendar();
		in3Days.add(Calendar.DAY_OF_YEAR, 3);

		// Example with a base at 10:00 on day D: the at calls move it to 19:50 on D, the three-day
		// entry gives D+3 at 19:50, and the weekly entry gives D+7, D+14 and so on; with now at
		// D+2 the D+3 alarm wins, and with now at D+10 the three-day time is past, so D+14 is
		// chosen.
		final AlarmScheduler alarmScheduler = new AlarmScheduler(lastUseTimestamp);
		alarmScheduler.scheduleIn(3, Unit.DAYS);
		alarmScheduler.scheduleEvery(1, Unit.WEEKS);
		alarmScheduler.at(19, Unit.HOURS).at(50, Unit.MINUTES);

		// The weekly entry always yields a time, so the result here is not expected to be null.
		Calendar nextAlarm = alarmScheduler.getNextAlarm();
		if (nextAlarm != null) {
			Lg.d("nextAlarm: " + nextAlarm.toString());
			setAlarmForRetentionDialog(context, nextAlarm, RETENTION_DIALOG_INTENT);
		}


		// A separate scheduler keeps the three-day entry out of this series, and its repeating
		// entry guarantees a non-null result.
		AlarmScheduler longTermAlarmScheduler = new AlarmScheduler(lastUseTimestamp);
		longTermAlarmScheduler.scheduleEvery(3, Unit.MONTHS).at(19, Unit.HOURS).at(50, Unit.MINUTES);
		setAlarmForRetentionDialog(context, longTermAlarmScheduler.getNextAlarm(), LONGTERM_RETENTION_DIALOG_INTENT);
	}

}
