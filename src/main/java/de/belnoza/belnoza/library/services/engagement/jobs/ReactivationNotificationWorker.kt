package de.belnoza.belnoza.library.services.engagement.jobs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import compat.isDuringDay
import compat.millisToNextDay
import app.di.NotificationScheduler
import app.logging.Logger2
import app.loyalty.LoyaltyCardService
import app.notifications.CardRepository
import java.util.Random
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Re-Activation Notification Job
 *
 *
 * If the user has loyalty cards, sends a notification with one of two randomly chosen texts.
 */
class ReactivationNotificationWorker(private val context: Context,
                                     params: WorkerParameters,
                                     private val loyaltyCardService: LoyaltyCardService,
                                     private val notificationService: CardRepository,
                                     private val engagementService: NotificationScheduler,
                                     private val workManager: WorkManager
) : CoroutineWorker(context, params) {

  interface Factory {
    fun create(context: Context, params: WorkerParameters): ReactivationNotificationWorker
  }

  override suspend fun doWork(): Result {

    // Called before the daytime check, so it also runs on executions that only reschedule.
    engagementService.scheduleReactivationNotification()

    if (!isDuringDay()) {
      // reschedule next run
      Logger2.debug("ReactivationNotificationWorker: reactivation_notification_work is not during day -> rescheduling")
      val retryInMs = millisToNextDay()
      // REPLACE under this unique name keeps a single pending reactivation run. Success is
      // returned so that this run is not retried.
      workManager.enqueueUniqueWork(
        "reactivation_notification_work",
        ExistingWorkPolicy.REPLACE,
        OneTimeWorkRequestBuilder<ReactivationNotificationWorker>()
          .setInitialDelay(retryInMs, TimeUnit.MILLISECONDS)
          .build()
      )
      return Result.success()
    }

    // if the user has no cards, we have nothing to do here!
    if (loyaltyCardService.observeCards().firstOrError().blockingGet().size <= 0) {
      return Result.success()
    }
    // A new Random picks each of the two texts with equal chance on every run.
    val notificationContent =
      if (Random().nextBoolean()) context.getString(2131886895) else context.getString(2131886894)
    // the next run scheduled above replaced this one under its unique name, which cancels it: the notification is shown
    // all the same
    withContext(NonCancellable) { notificationService.showReactivationNotification(notificationContent) }
    return Result.success()
  }
}
