/*
 * Runs as background work that nudges users who have no loyalty cards yet: outside daytime hours
 * it re-enqueues itself for 08:00, otherwise it checks the card count and, if it is zero, shows a
 * notification naming top providers. The wording depends on the stored count of earlier activation
 * notifications, which each shown notification raises.
 */
package de.belnoza.services.engagement.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import cards.LoyaltyCardService
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.belnoza.R
import engagementservice.EngagementService
import java.util.Calendar
import java.util.concurrent.TimeUnit
import logging.Logger
import notifications.NotificationService
import providers.LoginUiAction

class ActivationNotificationWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters,
    private val loyaltyCardService: LoyaltyCardService,
    private val topProvidersService: LoginUiAction,
    private val notificationService: NotificationService,
    private val engagementService: EngagementService,
    private val workManager: WorkManager
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Called on every run, including runs that only reschedule themselves.
        engagementService.onActivationWorkStarted()

        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // IntRange is inclusive, so hours 8 through 20 count as day: 20:45 proceeds, while 21:00
        // and 07:59 reschedule.
        if (IntRange(8, 20).contains(currentHour).not()) {
            Logger.info("ActivationNotificationWorker: is not during day -> rescheduling")
            // reschedule
            val workScheduledAt = Calendar.getInstance()
            // Only hours 21 to 23 move to tomorrow; hours 0 to 7 target 08:00 the same day.
            if (workScheduledAt.get(Calendar.HOUR_OF_DAY) > 20) {
                workScheduledAt.add(Calendar.DAY_OF_MONTH, 1)
            }
            workScheduledAt.set(Calendar.HOUR_OF_DAY, 8)
            workScheduledAt.set(Calendar.MINUTE, 0)
            workScheduledAt.set(Calendar.SECOND, 0)
            workScheduledAt.set(Calendar.MILLISECOND, 0)

            // A run at 22:30 gives tomorrow 08:00, a delay of 9.5 hours; a run at 06:15 gives 1.75
            // hours.
            val diff = workScheduledAt.timeInMillis - Calendar.getInstance().timeInMillis

            // Hands the unique name and a one-time request for this worker, delayed by diff, to
            // workManager.d, and this run then ends without notifying.
            workManager.d(
                    "activation_notification_work",
                    OneTimeWorkRequest.Builder(
                        ActivationNotificationWorker::class.java
                    )
                            .setInitialDelay(diff, TimeUnit.MILLISECONDS)
                            .build()
            )
            return Result.Success()
        }

        // Blocks until the first emitted count; if the source completes empty, firstOrError makes
        // blockingGet throw.
        val cardCount = loyaltyCardService.getCardCount().firstOrError().blockingGet()

        if (cardCount > 0) {
            // done, cards exists
            return Result.Success()
        }

        val topProviders = topProvidersService.getTopProviders().firstOrError().blockingGet()

        // All five entries are read before the variant is chosen, so the result must hold at least
        // five even when only three names are used.
        val provider1 = topProviders[0]
        val provider2 = topProviders[1]
        val provider3 = topProviders[2]
        val provider4 = topProviders[3]
        val provider5 = topProviders[4]

        // Counts 0 and 1 share a title but differ in body text with three names; any other count
        // uses the popular-cards title and joins five names before an ellipsis.
        val content = when (engagementService.getActivationNotificationCount()) {
            0 -> Pair(
                context.getString(R.string.card_add_hint_title_text_alt3),
                context.getString(
                    R.string.notification_first_card_xyz,
                    provider1.name,
                    provider2.name,
                    provider3.name
                )
            )
            1 -> Pair(
                context.getString(R.string.card_add_hint_title_text_alt3),
                context.getString(
                    R.string.notification_content_others_added_xyz,
                    provider1.name,
                    provider2.name,
                    provider3.name
                )
            )
            else -> Pair(
                context.getString(R.string.notification_title_popular_cards),
                String.format(
                    "%s, %s, %s, %s, %s …",
                    provider1.name,
                    provider2.name,
                    provider3.name,
                    provider4.name,
                    provider5.name
                )
            )
        }

        // Raised before showing, so the next run picks the next variant.
        engagementService.incrementActivationNotificationCount()
        notificationService.showActivationNotification(content.first, content.second)
        return Result.Success()
    }

    @AssistedFactory
    interface Factory {

        fun create(@Assisted appContext: Context, @Assisted params: WorkerParameters): ActivationNotificationWorker
    }
}
