/*
 * Runs a scheduled job that nudges users who have no loyalty card yet to add one. Each run first
 * asks the engagement service to schedule the next activation notification. If the job runs
 * outside daytime, it reschedules itself for daytime and stops; it also stops if the user already
 * has a card. Otherwise the text comes from the top providers feed and the stored display count,
 * and A/B groups choose the wording of the first showing. The count is raised before the
 * notification is shown.
 */
package de.belnoza.services.engagement.jobs

import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest

import de.belnoza.common.R as CommonR
import de.belnoza.common.data.WrappedProvider
import de.belnoza.services.abtesting.ABOracle
import de.belnoza.services.engagement.EngagementService
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.notifications.NotificationService
import de.belnoza.services.notifications.NotificationUtils
import de.belnoza.services.top_providers.TopProvidersService
import de.belnoza.belnoza.R

import java.util.concurrent.TimeUnit

import unnamed.DiagnosticLog

class ActivationNotificationJob(
        private val oracle: ABOracle,
        private val loyaltyCardService: LoyaltyCardService,
        private val topProvidersService: TopProvidersService,
        private val notificationService: NotificationService,
        private val engagementService: EngagementService
) : Job() {

    override fun onRunJob(params: Params): Result {
        engagementService.scheduleNextActivationNotification()
        if (!NotificationUtils.isDuringDayTime()) {
            DiagnosticLog.debug("ActivationNotificationJob: is not during day -> rescheduling")
            val startMillis = NotificationUtils.getMillisUntilNextDayTime()
            // The window opens when daytime next begins and stays open three hours, so the job may
            // run at any point in that span.
            schedule(startMillis, startMillis + TimeUnit.HOURS.toMillis(3))
            return Result.SUCCESS
        }
        if (hasCards()) {
            return Result.SUCCESS
        }

        val (title, contentText) = determineNotificationContent()
        engagementService.incrementDisplayCountActivationNotification()
        notificationService.showActivationNotification(title = title, content = contentText)
        return Result.SUCCESS
    }

    /**
     * Blocks until the count feed emits its first value; any count above zero suppresses the
     * notification.
     */
    private fun hasCards(): Boolean = loyaltyCardService.getCardCount().blockingFirst() > 0

    /**
     * Chooses by how often the notification was already shown. For example, a count of 1 gives the
     * A/B title with the top three provider names. After that showing the count is 2, so every
     * later run lists five names under the popular-cards title.
     */
    private fun determineNotificationContent(): Pair<String, String> {
        // Blocks for the first list the feed emits and assumes it holds at least five providers,
        // since all five are read by index.
        val top5Providers = topProvidersService.getTopProvidersForEnabledRegionsFeed(5).blockingFirst()
        val top1 = top5Providers[0]
        val top2 = top5Providers[1]
        val top3 = top5Providers[2]
        val top4 = top5Providers[3]
        val top5 = top5Providers[4]
        return when (engagementService.getDisplayCountActivationNotification()) {
            0 -> Pair(title, getContentText(top1, top2, top3))
            1 -> Pair(title, context.getString(R.string.notification_content_others_added_xyz, top1.name, top2.name, top3.name))
            2 -> Pair(context.getString(R.string.notification_title_popular_cards), String.format("%s, %s, %s, %s, %s …", top1.name, top2.name, top3.name, top4.name, top5.name))
            else -> Pair(context.getString(R.string.notification_title_popular_cards), String.format("%s, %s, %s, %s, %s …", top1.name, top2.name, top3.name, top4.name, top5.name))
        }
    }

    /**
     * Evaluated anew on each access; any A/B group outside 0 to 4 falls back to the same text as
     * group 0.
     */
    private val title: String
        get() {
            return when (oracle.getGroupForTest("first_card_notification_title")) {
                0 -> context.getString(R.string.reengagement_notification_title4)
                1 -> context.getString(CommonR.string.app_name)
                2 -> context.getString(R.string.add_your_first_card)
                3 -> context.getString(R.string.reengagement_notification_title2)
                4 -> context.getString(R.string.card_add_hint_title_text_alt3)
                else -> context.getString(R.string.reengagement_notification_title4)
            }
        }

    /**
     * Groups 0, 1 and any unknown group share one generic message; only group 2 names three
     * providers, and group 3 names just the top one.
     */
    private fun getContentText(top1: WrappedProvider, top2: WrappedProvider, top3: WrappedProvider): String {
        return when (oracle.getGroupForTest("first_card_notification_text")) {
            0 -> context.getString(R.string.reengagement_notification_message5)
            1 -> context.getString(R.string.reengagement_notification_message5)
            2 -> context.getString(R.string.notification_first_card_xyz, top1.name, top2.name, top3.name)
            3 -> context.getString(R.string.add_card_reminder_notification_message, top1.name)
            else -> context.getString(R.string.reengagement_notification_message5)
        }
    }

    companion object {
        private const val LOG_TAG = "ActivationNotificationJob"

        const val TAG = "activation_notification_job"

        /**
         * Both bounds are millisecond offsets from the moment of scheduling.
         */
        fun schedule(startMillis: Long, endMillis: Long) {
            JobRequest.Builder(TAG)
                    .setExecutionWindow(startMillis, endMillis)
                    .build()
                    .schedule()
        }

        /**
         * Cancels every job under this tag.
         */
        fun cancelAllScheduledJobs() {
            JobManager.instance().cancelAllForTag(TAG)
        }
    }
}
