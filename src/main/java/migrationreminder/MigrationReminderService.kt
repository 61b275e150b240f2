package migrationreminder

import kotlinx.coroutines.flow.Flow
import java.time.LocalTime

/**
 * Schedules and cancels the local migration reminder notification.
 */
interface MigrationReminderService {

    /**
     * @return True if the scheduled reminder was cancelled
     */
    suspend fun cancelReminder(): Boolean

    /**
     * Schedules the reminder with the given title and content string resources.
     *
     * @return The day the reminder is scheduled for
     */
    suspend fun scheduleReminder(title: Int, content: Int): ReminderDay

    /**
     * The stored reminder time, or null while none is stored.
     */
    fun observeReminderTime(): Flow<LocalTime?>
}
