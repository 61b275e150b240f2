/*
 * Schedules reminder notification jobs and counts how often the activation notification was shown.
 * Activation offsets come from a list of delays counted from the first app start, and the first
 * delay is chosen by an A/B group. Reactivation uses a fixed 90-day cycle counted from the last
 * app start. setup runs both schedulers, and each one cancels earlier jobs of its kind before
 * scheduling. Postponing uses a backoff chosen by an A/B group, and the display count is kept in
 * default shared preferences.
 */
package de.belnoza.services.engagement

import android.annotation.SuppressLint
import android.content.Context
import androidx.preference.PreferenceManager
import de.belnoza.services.abtesting.ABOracle
import de.belnoza.services.app_launch.AppLaunchCounter
import de.belnoza.services.engagement.jobs.ActivationNotificationJob
import de.belnoza.services.engagement.jobs.ReactivationNotificationJob
import de.belnoza.util.DateTimeHelper
import java.util.Calendar
import java.util.concurrent.TimeUnit
import unnamed.cgk

class EngagementServiceImpl(
        private val appLaunchCounter: AppLaunchCounter,
        private val oracle: ABOracle,
        private val context: Context
) : EngagementService {

    companion object {
        private const val PREFS_KEY_ACTIVATION_NOTIFICATION_DISPLAY_COUNT = "notification_count_91231081"
        private const val LOG_TAG = "EngagementService"
    }

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    override fun setup() {
        scheduleNextActivationNotification()
        scheduleNextReActivationNotification()
    }

    override fun scheduleNextActivationNotification() {

        val timeSinceAppStart = appLaunchCounter.millisSinceFirstAppStart
        if (timeSinceAppStart == null) {
            cgk.b("$LOG_TAG: no app start yet or first app start is in the future -> no activation for you (for now)")
            return
        }

        // once all delays are used up, the last delay is repeated
        val delta = calculateNextNotificationOffset(getActivationMessageDelays(oracle), timeSinceAppStart)

        cgk.b("$LOG_TAG: ${DateTimeHelper.toReadableDuration(timeSinceAppStart)} after first app start, scheduling next ActivationNotification in ${DateTimeHelper.toReadableDuration(
                delta)}")

        // A zero or negative offset can only come from a delay that is not positive; in that case
        // nothing is scheduled.
        if (delta < 1) {
            cgk.a(IllegalArgumentException("next notification can not be in the past"))
            return
        }

        // Earlier activation jobs are cancelled first, and the second value lies five minutes
        // after delta.
        ActivationNotificationJob.cancelAllScheduledJobs()
        ActivationNotificationJob.schedule(
                delta,
                delta + TimeUnit.MINUTES.toMillis(5)
        )

    }

    override fun scheduleNextReActivationNotification() {

        // Counted from the last app start. For example, 100 days after it, the 90-day cycle
        // reaches 180 days, so delta is 80 days.
        val timeSinceAppStart = appLaunchCounter.millisSinceLastAppStart
        if (timeSinceAppStart == null) {
            cgk.b("$LOG_TAG: no app start yet or last app start is in the future -> no reactivation for you (for now)")
            return
        }

        // the single delay is repeated until it lies beyond the last app start
        val delta = calculateNextNotificationOffset(TimeUnit.DAYS.toMillis(90), timeSinceAppStart)

        cgk.b("$LOG_TAG : ${DateTimeHelper.toReadableDuration(timeSinceAppStart)} after last app start, scheduling next ReActivationNotification in ${DateTimeHelper.toReadableDuration(
                delta)}")

        if (delta < 1) {
            cgk.a(IllegalArgumentException("next notification can not be in the past"))
            return
        }

        // Pending reactivation jobs are cancelled first, and the second value lies two hours after
        // delta.
        ReactivationNotificationJob.cancelAllScheduledJobs()
        ReactivationNotificationJob.schedule(
                delta,
                delta + TimeUnit.HOURS.toMillis(2)
        )

    }

    /**
     * No pending activation job is cancelled here, so this job is added next to any job already
     * scheduled.
     */
    override fun postponeActivationNotification() {
        val backoffTimeWhereAbToWhere = getRemindMeLaterBackoff(oracle)
        // Group 0 and unknown groups give null, so no postponed notification is scheduled.
        if (backoffTimeWhereAbToWhere == null) {
            cgk.a(NullPointerException("backoff was null"))
            return
        }

        cgk.b("$LOG_TAG : ActivationNotification postponed by ${backoffTimeWhereAbToWhere / 1000} sec")

        ActivationNotificationJob.schedule(
                backoffTimeWhereAbToWhere,
                backoffTimeWhereAbToWhere + TimeUnit.MINUTES.toMillis(5)
        )
    }

    override fun triggerDebugActivationNotification() {
        ActivationNotificationJob.schedule(TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(2))
    }

    override fun triggerDebugReActivationNotification() {
        ReactivationNotificationJob.schedule(TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(2))
    }

    //
    // Notification tracking
    //

    override fun getDisplayCountActivationNotification(): Int {
        // Returns 0 until a count has been stored.
        return prefs.getInt(PREFS_KEY_ACTIVATION_NOTIFICATION_DISPLAY_COUNT, 0)
    }

    @SuppressLint("ApplySharedPref")
    override fun incrementDisplayCountActivationNotification() {
        val displayCountActivationNotification = prefs.getInt(PREFS_KEY_ACTIVATION_NOTIFICATION_DISPLAY_COUNT, 0)
        val newCount = displayCountActivationNotification + 1
        // commit() writes synchronously, so the new count is stored when the method returns.
        prefs.edit().putInt(PREFS_KEY_ACTIVATION_NOTIFICATION_DISPLAY_COUNT, newCount).commit()
    }

    @SuppressLint("ApplySharedPref")
    override fun decrementDisplayCountActivationNotification() {
        val displayCountActivationNotification = prefs.getInt(PREFS_KEY_ACTIVATION_NOTIFICATION_DISPLAY_COUNT, 0)
        // The count is clamped at zero, so a decrement without a matching increment leaves 0.
        val newCount = Math.max(0, displayCountActivationNotification - 1)
        prefs.edit().putInt(PREFS_KEY_ACTIVATION_NOTIFICATION_DISPLAY_COUNT, newCount).commit()
    }

    //
    // Utils
    //

    private fun calculateNextNotificationOffset(delay: Long, timeSinceFirstAppStart: Long): Long {
        return calculateNextNotificationOffset(longArrayOf(delay), timeSinceFirstAppStart)
    }

    /**
     * Adds delays in order until the running total passes the elapsed time, then returns how far
     * past it the total lies. For example, with delays [15 min, 24 h, 24 h, 3 d, 7 d] and 30 h
     * elapsed, the totals are 15 min, 24 h 15 min and 48 h 15 min, so the result is 18 h 15 min.
     */
    private fun calculateNextNotificationOffset(delays: LongArray, timeSinceFirstAppStart: Long): Long {

        var inspectionIndex = 0
        var delayInspection: Long = 0
        // Because of <=, an elapsed time that lands exactly on a total still moves on to the next
        // total, so positive delays always give a result above zero.
        while (delayInspection <= timeSinceFirstAppStart) {
            delayInspection += delays[inspectionIndex]
            inspectionIndex += 1
            inspectionIndex = Math.min(inspectionIndex, delays.size - 1)
        }

        return delayInspection - timeSinceFirstAppStart

    }

    //
    // AB Testing
    //

    private fun getActivationMessageDelays(oracle: ABOracle): LongArray {
        // The first gap depends on the A/B group; the later gaps are 24 h, 24 h, 3 days, then 7
        // days.
        return longArrayOf(
                getFirstActivationMessageDelay(oracle),
                TimeUnit.HOURS.toMillis(24),
                TimeUnit.HOURS.toMillis(24),
                TimeUnit.DAYS.toMillis(3),
                TimeUnit.DAYS.toMillis(7)
        )
    }

    /**
     * @return the duration in milliseconds to the next notification to display
     */
    private fun getFirstActivationMessageDelay(oracle: ABOracle): Long {
        // Groups 1 to 3 give fixed delays, while group 0 and any other group share the same
        // computed default.
        when (oracle.getGroupForTest("first_card_notification_delay")) {
            0 -> {
                // Targets 19:50 local time three days from today. At 22:00 on a Monday this is
                // Thursday 19:50, which is 2 d 21 h 50 min ahead.
                val targetActivationFireTime = Calendar.getInstance()
                targetActivationFireTime.set(Calendar.HOUR_OF_DAY, 19)
                targetActivationFireTime.set(Calendar.MINUTE, 50)
                targetActivationFireTime.add(Calendar.DAY_OF_YEAR, 3)
                // target time in the future so we can calculate the difference between now and the time we want to have the notification
                val now = Calendar.getInstance()
                // This value is measured from the current call, but the offset loop adds it from
                // the first app start.
                return targetActivationFireTime.timeInMillis - now.timeInMillis
            }
            1 -> {
                return TimeUnit.MINUTES.toMillis(15)
            }
            2 -> {
                return TimeUnit.HOURS.toMillis(1)
            }
            3 -> {
                return TimeUnit.DAYS.toMillis(1)
            }
            else -> {
                // fall back to default
                val targetActivationFireTime = Calendar.getInstance()
                targetActivationFireTime.set(Calendar.HOUR_OF_DAY, 19)
                targetActivationFireTime.set(Calendar.MINUTE, 50)
                targetActivationFireTime.add(Calendar.DAY_OF_YEAR, 3)

                val now = Calendar.getInstance()
                return targetActivationFireTime.timeInMillis - now.timeInMillis
            }
        }
    }

    /**
     * @return the duration in milliseconds from now until the next notification when the user postponed the notification
     */
    private fun getRemindMeLaterBackoff(oracle: ABOracle): Long? {
        // Groups 1 to 3 back off by 1, 2 or 3 hours; group 0 and unknown groups return null
        // directly from the when.
        val backoffTimeWhereAbToWhere = when (oracle.getGroupForTest("first_card_notification_later")) {
            0 -> return null
            1 -> TimeUnit.HOURS.toMillis(1)
            2 -> TimeUnit.HOURS.toMillis(2)
            3 -> TimeUnit.HOURS.toMillis(3)
            else -> return null
        }
        return backoffTimeWhereAbToWhere
    }

}
