/*
 * Schedules engagement notifications through WorkManager and keeps a notification counter in the
 * default shared preferences. Activation delays come from the time since first launch, walked
 * along a fixed schedule. Reactivation delays come from the time since last launch, on a repeating
 * 90-day cycle. Each schedule method enqueues unique work under one of two names with REPLACE, so
 * a newer request of the same kind cancels the pending one, and the timed and immediate variants
 * of a kind replace each other.
 */
package app.di

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.rater.RatingStore
import de.belnoza.belnoza.library.services.engagement.jobs.ActivationNotificationWorker
import de.belnoza.belnoza.library.services.engagement.jobs.ReactivationNotificationWorker
import java.util.concurrent.TimeUnit

class EngagementNotificationScheduler(
    private val appLaunchCounter: RatingStore,
    context: Context,
    private val workManager: WorkManager
) : NotificationScheduler {

    /**
     * Shared by all three counter methods, which read and write the same key and default to 0 when
     * it is absent.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override fun getNotificationCount(): Int =
        prefs.getInt("notification_count_91231081", 0)

    override fun scheduleActivationNotification() {
        // A null value returns before enqueuing, so any activation work already pending is left
        // untouched.
        val elapsedMs = appLaunchCounter.timeSinceFirstLaunch
        if (elapsedMs == null) {
            app.logging.Logger2.d("EngagementService: no app start yet or first app start is in the future -> no activation for you (for now)")
            return
        }

        // Cumulative slots after first launch fall at 15 min, 24 h 15 min, 48 h 15 min, 5 d 15 min
        // and 12 d 15 min, then every further 7 days.
        val intervals = longArrayOf(
            TimeUnit.MINUTES.toMillis(15),
            TimeUnit.HOURS.toMillis(24),
            TimeUnit.HOURS.toMillis(24),
            TimeUnit.DAYS.toMillis(3),
            TimeUnit.DAYS.toMillis(7)
        )

        // Walk the schedule until the next slot lies after the elapsed time; the last interval repeats.
        var next: Long = 0
        var idx = 0
        // Example: 48 h elapsed passes the slots at 15 min and 24 h 15 min and stops at 48 h 15
        // min, giving a 15 min delay; an elapsed time exactly on a slot moves to the next one
        // because the test is <=.
        while (next <= elapsedMs) {
            next += intervals[idx]
            // Clamping the index at the last position keeps array reads in bounds however large
            // the elapsed time is.
            idx = minOf(idx + 1, 4)
        }

        val delayMs = next - elapsedMs
        app.logging.Logger2.d(
            "%s: %s after first app start, scheduling next ActivationNotification in %s",
            "EngagementService",
            formatDuration(elapsedMs),
            formatDuration(delayMs)
        )

        // Returns without enqueuing when the delay is under 1 ms; the exception is only
        // constructed and passed on, never thrown.
        if (delayMs < 1) {
            app.logging.Logger2.d(IllegalArgumentException("next notification can not be in the past"))
            return
        }

        val work = OneTimeWorkRequest
            .Builder(ActivationNotificationWorker::class.java)
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
            .build()

        workManager.enqueueUniqueWork("activation_notification_work", ExistingWorkPolicy.REPLACE, work)
    }

    /**
     * The immediate variants use a fixed 1-second delay and share the work name of their timed
     * counterpart, so calling one replaces the other.
     */
    override fun scheduleReactivationNotificationNow() {
        val work = OneTimeWorkRequest
            .Builder(ReactivationNotificationWorker::class.java)
            .setInitialDelay(TimeUnit.SECONDS.toMillis(1), TimeUnit.MILLISECONDS)
            .build()

        workManager.enqueueUniqueWork("reactivation_notification_work", ExistingWorkPolicy.REPLACE, work)
    }

    override fun scheduleActivationNotificationNow() {
        val work = OneTimeWorkRequest
            .Builder(ActivationNotificationWorker::class.java)
            .setInitialDelay(TimeUnit.SECONDS.toMillis(1), TimeUnit.MILLISECONDS)
            .build()

        workManager.enqueueUniqueWork("activation_notification_work", ExistingWorkPolicy.REPLACE, work)
    }

    override fun scheduleReactivationNotification() {
        val elapsedMs = appLaunchCounter.timeSinceLastLaunch
        if (elapsedMs == null) {
            app.logging.Logger2.d("EngagementService: no app start yet or last app start is in the future -> no reactivation for you (for now)")
            return
        }

        // With a single entry, minOf(idx + 1, 0) pins idx at 0, so slots fall on every multiple of
        // 90 days; for example, 100 days elapsed gives next = 180 days and an 80-day delay.
        val targetRows = longArrayOf(TimeUnit.DAYS.toMillis(90))

        var next: Long = 0
        var idx = 0
        while (next <= elapsedMs) {
            next += targetRows[idx]
            idx = minOf(idx + 1, 0)
        }

        val delayMs = next - elapsedMs
        app.logging.Logger2.d(
            "%s : %s after last app start, scheduling next ReActivationNotification in %s",
            "EngagementService",
            formatDuration(elapsedMs),
            formatDuration(delayMs)
        )

        if (delayMs < 1) {
            app.logging.Logger2.d(IllegalArgumentException("next notification can not be in the past"))
            return
        }

        val work = OneTimeWorkRequest
            .Builder(ReactivationNotificationWorker::class.java)
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
            .build()

        workManager.enqueueUniqueWork("reactivation_notification_work", ExistingWorkPolicy.REPLACE, work)
    }

    @SuppressLint("ApplySharedPref")
    override fun decrementNotificationCount() {
        // Clamped so the stored count never drops below 0; commit writes synchronously, which the
        // lint suppression allows.
        val count = maxOf(0, prefs.getInt("notification_count_91231081", 0) - 1)
        prefs.edit().putInt("notification_count_91231081", count).commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun incrementNotificationCount() {
        // No upper bound is applied.
        val count = prefs.getInt("notification_count_91231081", 0) + 1
        prefs.edit().putInt("notification_count_91231081", count).commit()
    }

    override fun rescheduleAll() {
        // The two kinds use distinct work names, so both stay queued after this call.
        scheduleActivationNotification()
        scheduleReactivationNotification()
    }

    companion object {
        @JvmStatic
        fun formatDuration(millis: Long): String {
            // Example: 90,061,000 ms is 1 d 1 h 1 min 1 s and formats as "1d 1h 1 m"; seconds
            // appear only when the total is under one hour.
            var totalSeconds = millis / 1000
            val seconds = totalSeconds % 60
            totalSeconds /= 60
            val minutes = totalSeconds % 60
            totalSeconds /= 60
            val hours = totalSeconds % 24
            val days = totalSeconds / 24

            return when {
                days > 0 -> "${days}d ${hours}h $minutes m"
                hours > 0 -> "${hours}h ${minutes}m"
                minutes > 0 -> "${minutes}m ${seconds}s"
                else -> "${seconds}s"
            }
        }
    }
}
