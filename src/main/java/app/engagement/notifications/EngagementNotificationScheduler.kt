/*
 * Schedules one-off activation and reactivation workers under fixed work names, with delays
 * derived from the time since the first or last app launch reported by RatingStore. The activation
 * delay follows a stepped schedule whose last step repeats, and the reactivation delay follows a
 * fixed 90-day cycle. The immediate variants skip that calculation and use a one-second delay. A
 * notification counter is kept separately in preferences under a single key that is shared by the
 * getter, increment and decrement. rescheduleNotifications recomputes both schedules from the
 * current launch times.
 */
package app.engagement.notifications

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import app.rater.RatingStore
import d5.a_2
import d6.o_2
import d6.t_2
import de.belnoza.belnoza.library.services.engagement.jobs.ActivationNotificationWorker
import de.belnoza.belnoza.library.services.engagement.jobs.ReactivationNotificationWorker
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Schedules a few notifications to get the user on board and re-engage them later.
 */
class EngagementNotificationScheduler(private val appLaunchCounter: RatingStore,
                                      context: Context,
                                      private val workManager: t_2) : EngagementService {
    /**
     * Every read and write of the notification counter goes through this one preferences object.
     */
    private val preferences: SharedPreferences = a_2.a(context)

    /**
     * Reads 0 until the counter has been written for the first time.
     */
    override val notificationCount: Int
        get() = preferences.getInt("notification_count_91231081", 0)

    override fun scheduleImmediateActivation() {
        // Uses the same work name as scheduleActivationNotification, so both paths pass the same
        // name to workManager.d.
        val delay = TimeUnit.SECONDS.toMillis(1)
        val workName = "activation_notification_work"
        workManager.d(workName, ((o_2.a_2(ActivationNotificationWorker::class.java)
                .d(delay, TimeUnit.MILLISECONDS) as o_2.a_2)
                .a() as o_2))
    }

    override fun scheduleActivationNotification() {
        // A null elapsed time means nothing is scheduled; the method only logs and returns.
        val elapsedDuration = appLaunchCounter.timeSinceFirstLaunch ?: run {
            app.logging.Logger2.d("EngagementService: no app start yet or first app start is in the future -> no activation for you (for now)")
            return
        }

        val scalingFactors = longArrayOf(//
                TimeUnit.MINUTES.toMillis(15), //
                TimeUnit.HOURS.toMillis(24), //
                TimeUnit.HOURS.toMillis(24), //
                TimeUnit.DAYS.toMillis(3), //
                TimeUnit.DAYS.toMillis(7)
        )
        // Add up the intervals until their sum passes the elapsed time; the last interval repeats.
        var intervalDuration = 0L
        var scalingFactorPosition = 0
        // Uses `<=`, so an elapsed time that lands exactly on a step boundary moves on to the next
        // step. Example: at 30h elapsed the running sums are 15m, then 24h15m (still ≤ 30h), then
        // 48h15m, so untilNext is 18h15m. The index is clamped at the last slot, which makes the
        // 7-day step repeat indefinitely.
        while (intervalDuration <= elapsedDuration) {
            intervalDuration += scalingFactors[scalingFactorPosition]
            scalingFactorPosition = Math.min(scalingFactorPosition + 1, scalingFactors.size - 1)
        }
        val untilNext = intervalDuration - elapsedDuration
        app.logging.Logger2.d("%s: %s after first app start, scheduling next ActivationNotification in %s",
                "EngagementService",
                formatDuration(elapsedDuration),
                formatDuration(untilNext))
        // If this guard fires, an IllegalArgumentException is logged without being thrown, and no
        // work is scheduled.
        if (untilNext < 1) {
            app.logging.Logger2.d(IllegalArgumentException("next notification can not be in the past"))
            return
        }

        val workName = "activation_notification_work"
        workManager.d(workName, ((o_2.a_2(ActivationNotificationWorker::class.java)
                .d(untilNext, TimeUnit.MILLISECONDS) as o_2.a_2)
                .a() as o_2))
    }

    override fun scheduleImmediateReactivation() {
        val delay = TimeUnit.SECONDS.toMillis(1)

        val workName = "reactivation_notification_work"
        workManager.d(workName, ((o_2.a_2(ReactivationNotificationWorker::class.java)
                .d(delay, TimeUnit.MILLISECONDS) as o_2.a_2)
                .a() as o_2))
    }

    override fun scheduleReactivationNotification() {
        val elapsedDuration = appLaunchCounter.timeSinceLastLaunch ?: run {
            app.logging.Logger2.d("EngagementService: no app start yet or last app start is in the future -> no reactivation for you (for now)")
            return
        }

        // With a single 90-day interval, the next reactivation falls on the next multiple of 90
        // days after the last launch. Example: 100 days elapsed gives 180 − 100 = 80 days.
        val scalingFactors = longArrayOf(TimeUnit.DAYS.toMillis(90))
        var intervalDuration = 0L
        var scalingFactorPosition = 0
        while (intervalDuration <= elapsedDuration) {
            intervalDuration += scalingFactors[scalingFactorPosition]
            scalingFactorPosition = Math.min(scalingFactorPosition + 1, scalingFactors.size - 1)
        }
        val untilNext = intervalDuration - elapsedDuration
        app.logging.Logger2.d("%s : %s after last app start, scheduling next ReActivationNotification in %s",
                "EngagementService",
                formatDuration(elapsedDuration),
                formatDuration(untilNext))
        if (untilNext < 1) {
            app.logging.Logger2.d(IllegalArgumentException("next notification can not be in the past"))
            return
        }

        val workName = "reactivation_notification_work"
        workManager.d(workName, ((o_2.a_2(ReactivationNotificationWorker::class.java)
                .d(untilNext, TimeUnit.MILLISECONDS) as o_2.a_2)
                .a() as o_2))
    }

    @SuppressLint("ApplySharedPref")
    override fun decrementNotificationCount() {
        // The count is clamped so it never drops below zero. commit() writes synchronously, which
        // is why the lint warning is suppressed.
        val count = max(0, preferences.getInt("notification_count_91231081", 0) - 1)
        preferences.edit().putInt("notification_count_91231081", count).commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun incrementNotificationCount() {
        // The counter has no upper bound here.
        val count = preferences.getInt("notification_count_91231081", 0) + 1
        preferences.edit().putInt("notification_count_91231081", count).commit()
    }

    override fun rescheduleNotifications() {
        // Activation is scheduled first, then reactivation; each one independently returns early
        // when its launch time is unavailable.
        scheduleActivationNotification()
        scheduleReactivationNotification()
    }

    companion object {
        /**
         * Truncates to whole seconds and shows only the two or three largest units. Example:
         * 90061000 ms → 90061 s → "1d 1h 1 m" (the day form puts a space before "m"). Anything
         * under one second gives "0s".
         */
        fun formatDuration(durationInMillis: Long): String {
            val duration = durationInMillis / 1000
            val seconds = duration % 60
            val minutes = duration / 60 % 60
            val hours = duration / (60 * 60) % 24
            val days = duration / (24 * 60 * 60)

            return if (days > 0)
                "${days}d ${hours}h $minutes m"
            else if (hours > 0)
                "${hours}h ${minutes}m"
            else if (minutes > 0)
                "${minutes}m ${seconds}s"
            else
                "${seconds}s"
        }
    }
}
