package de.belnoza.belnoza.library.services.wall.reminder

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import androidx.work.OneTimeWorkRequest
import androidx.work.Data
import migrationreminder.MigrationReminderService
import migrationreminder.ReminderDay
import app.logging.Logger2

/**
 * This scheduler schedules a [WorkManager] worker that shows a migration reminder
 * notification.
 *
 * @param workManager The [WorkManager] instance used to enqueue the work request
 * @param dataStore Preferences [DataStore] holding the current reminder time
 */
internal class MigrationReminderScheduler(
	private val workManager: WorkManager,
	val dataStore: DataStore<Preferences>
) : MigrationReminderService {

	companion object {

		/**
		 * Stored as seconds of the day. For example, 73800 reads back as 20:30.
		 */
		private val CURRENT_REMINDER_TIME_KEY =
			longPreferencesKey("currentReminderTime")
		private val DEFAULT_REMINDER_TIME = LocalTime.of(20, 30)
		/**
		 * Before 20:00 the reminder is scheduled for today; from 20:00 on it goes to tomorrow.
		 */
		private val REMINDER_CUTOFF_TIME = LocalTime.of(20, 0)
	}

	/**
	 * Cancel a scheduled migration reminder worker.
	 *
	 * @return True if the [WorkManager] worker was successfully cancelled
	 */
	override suspend fun cancelReminder() =
		MigrationReminderWorker.cancelWorker(workManager)

	/**
	 * Schedule a local migration reminder notification for today, or for tomorrow
	 * once the cutoff time has passed.
	 *
	 * @param title The migration notification title message
	 * @param content The migration notification content message
	 * @return The day the reminder is scheduled for
	 */
	override suspend fun scheduleReminder(
		title: Int,
		content: Int
	): ReminderDay {
		// Takes only the first emitted value. An unset preference uses 20:30.
		val reminderTime = observeReminderTime().first() ?: DEFAULT_REMINDER_TIME
		val currentTime = LocalDateTime.now(ZoneId.systemDefault())
		// Only hour and minute are replaced, so seconds and nanos of now are kept. At 14:12:37 the
		// target becomes 20:30:37.
		val todayReminder = currentTime.withHour(reminderTime.hour)
			.withMinute(reminderTime.minute)
		val reminderTimeInMillis: Long
		val migrationDay: ReminderDay
		// Delay from now to the target. For example, at 14:00 with a 20:30 reminder this is 6.5 h,
		// or 23,400,000 ms.
		reminderTimeInMillis = ChronoUnit.MILLIS.between(
			currentTime,
			if (currentTime.isBefore(REMINDER_CUTOFF_TIME.atDate(currentTime.toLocalDate())) &&
				!todayReminder.isBefore(currentTime)
			) {
				migrationDay = ReminderDay.TODAY
				todayReminder
			} else {
				val tomorrowReminder = todayReminder.plusDays(1)
				migrationDay = when (tomorrowReminder) {
					todayReminder -> {
						ReminderDay.TODAY
					}
					tomorrowReminder -> {
						ReminderDay.TOMORROW
					}
					else -> ReminderDay.OTHER
				}
				tomorrowReminder
			}
		)
		// Each call enqueues a new request; nothing here replaces an earlier one. The input keys
		// must match the ones read in MigrationReminderWorker.doWork, and the identifier is always
		// 1001.
		workManager.enqueue(
			OneTimeWorkRequest
				.Builder(MigrationReminderWorker::class.java)
				.setInitialDelay(
					reminderTimeInMillis,
					TimeUnit.MILLISECONDS
				)
				.addTag(MigrationReminderWorker.MIGRATION_REMINDER_WORKER)
				.setInputData(
					Data.Builder()
						.putInt(
							"reminder-id",
							1001
						)
						.putInt("reminder-title", title)
						.putInt(
							"reminder-content",
							content
						)
						.putLong(
							"notification-time",
							System.currentTimeMillis() +
									reminderTimeInMillis
						)
						.build()
				)
				.build()
		)
		Logger2.debug("MigrationReminderWorker: Migration reminder scheduled at ${reminderTimeInMillis}ms")
		return migrationDay
	}

	override fun observeReminderTime(): Flow<LocalTime?> {
		// Yields null while no reminder time has been stored.
		return dataStore.data.map { strPref ->
			strPref[CURRENT_REMINDER_TIME_KEY]?.let { LocalTime.ofSecondOfDay(it) }
		}
	}
}
