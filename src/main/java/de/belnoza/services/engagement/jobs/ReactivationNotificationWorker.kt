/*
 * Runs as background work that, during daytime hours, reminds users who already own at least one
 * loyalty card with one of two randomly chosen texts. From 21:00 to 07:59 it re-enqueues itself
 * under the name reactivation_notification_work for 08:00 and shows nothing.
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
import java.util.Random
import java.util.concurrent.TimeUnit
import logging.Logger
import notifications.NotificationService

class ReactivationNotificationWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val loyaltyCardService: LoyaltyCardService,
    private val notificationService: NotificationService,
    private val engagementService: EngagementService,
    private val workManager: WorkManager
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // Notified on every run, before the time check.
        engagementService.onReactivationWorkStarted()

        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (IntRange(8, 20).contains(currentHour).not()) {
            Logger.info("ReactivationNotificationWorker: reactivation_notification_work is not during day -> rescheduling")
            // reschedule
            val workScheduledAt = Calendar.getInstance()
            // Hours 21 to 23 target 08:00 tomorrow and hours 0 to 7 target 08:00 today, so a run
            // at 23:00 gives a delay of nine hours.
            if (workScheduledAt.get(Calendar.HOUR_OF_DAY) > 20) {
                workScheduledAt.add(Calendar.DAY_OF_MONTH, 1)
            }
            workScheduledAt.set(Calendar.HOUR_OF_DAY, 8)
            workScheduledAt.set(Calendar.MINUTE, 0)
            workScheduledAt.set(Calendar.SECOND, 0)
            workScheduledAt.set(Calendar.MILLISECOND, 0)

            val diff = workScheduledAt.timeInMillis - Calendar.getInstance().timeInMillis

            // A one-time request for this worker delayed by diff goes to workManager.d together
            // with the unique work name.
            workManager.d(
                    "reactivation_notification_work",
                    OneTimeWorkRequest.Builder(
                        ReactivationNotificationWorker ::class.java
                    )
                            .setInitialDelay(diff, TimeUnit.MILLISECONDS)
                            .build()
            )
            return Result.Success()
        }

        val cardCount = loyaltyCardService.getCardCount().firstOrError().blockingGet()

        // This is the opposite of ActivationNotificationWorker, which notifies only when the count
        // is zero.
        if (cardCount <= 0) {
            // no cards, nothing to do
            return Result.Success()
        }

        // Each text has an even chance on every run, and unlike the activation worker no count of
        // shown notifications is kept.
        val useFirst = Random().nextBoolean()
        notificationService.showReactivationNotification(
            if (useFirst) {
                context.getString(R.string.late_reactivation_notification_text_first)
            } else {
                context.getString(R.string.late_reactivation_notification_text)
            }
        )
        return Result.Success()
    }

    /**
     * Lets the worker factory supply context and parameters, while the other constructor arguments
     * are injected.
     */
    @AssistedFactory
    interface Factory {

        fun create(@Assisted context: Context, @Assisted params: WorkerParameters): ReactivationNotificationWorker
    }
}
