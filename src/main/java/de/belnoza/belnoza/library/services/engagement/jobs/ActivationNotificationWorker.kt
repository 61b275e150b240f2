/*
 * Runs as a WorkManager job that, for users with no cards, shows a notification listing top
 * provider names. doWork first schedules the next activation run through the notification
 * scheduler. Outside daytime it re-enqueues itself under a unique name with a delay until the next
 * day. With cards present it stops. Otherwise it picks a title and text based on how many of these
 * notifications were already sent, increments that count and shows the notification. Every path
 * returns success, so WorkManager never retries it.
 */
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
import app.storage.providers.PrideZaService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Activation / Re-USE Notification Job
 *
 *
 * If the user does not have any cards we send them a notification that shows them their
 * current list of top providers.
 */
class ActivationNotificationWorker(private val context: Context,
                                   params: WorkerParameters,
                                   private val loyaltyCardService: LoyaltyCardService,
                                   private val topProvidersService: PrideZaService,
                                   private val notificationService: CardRepository,
                                   private val engagementService: NotificationScheduler,
                                   private val workManager: WorkManager
) : CoroutineWorker(context, params) {

  /**
   * Builds a worker from only the context and parameters, so the other constructor dependencies
   * come from whatever implements it.
   */
  interface Factory {
    fun create(context: Context, params: WorkerParameters): ActivationNotificationWorker
  }

  override suspend fun doWork(): Result {

    // The next run is scheduled before any early return, so the chain continues whichever branch
    // ends this run.
    engagementService.scheduleActivationNotification()

    if (!isDuringDay()) {
      // reschedule next run
      Logger2.debug("ActivationNotificationWorker: is not during day -> rescheduling")
      val retryInMs = millisToNextDay()
      // REPLACE under the name activation_notification_work keeps at most one pending delayed run
      // for that name.
      workManager.enqueueUniqueWork(
        "activation_notification_work",
        ExistingWorkPolicy.REPLACE,
        OneTimeWorkRequestBuilder<ActivationNotificationWorker>()
          .setInitialDelay(retryInMs, TimeUnit.MILLISECONDS)
          .build()
      )
      return Result.success()
    }

    // if the user has cards, we have nothing to do here!
    if (loyaltyCardService.observeCards().firstOrError().blockingGet().size > 0) {
      // Any card, counted from the first emission of observeCards, ends the job without a
      // notification or a count increment.
      return Result.success()
    }

    // The top providers result must supply five components. The first three names are used for
    // counts 0 and 1, and all five are used otherwise.
    val (prideZa, prideZa1, prideZa2, prideZa3, prideZa4) = topProvidersService
      .getTopProviders()
      .firstOrError()
      .blockingGet()!!

    val notificationTitle: String
    val notificationContent: String
    // Counts 0 and 1 share a title but use different text resources, and any other count,
    // negatives included, uses a second title with five comma-separated names.
    when (engagementService.getNotificationCount()) {
      0 -> {
        notificationTitle = context.getString(2131886413)
        notificationContent = context.getString(
          2131887119,
          prideZa.data.name,
          prideZa1.data.name,
          prideZa2.data.name
        )
      }
      1 -> {
        notificationTitle = context.getString(2131886413)
        notificationContent = context.getString(
          2131887110,
          prideZa.data.name,
          prideZa1.data.name,
          prideZa2.data.name
        )
      }
      else -> {
        notificationTitle = context.getString(2131887121)
        notificationContent = java.lang.String.format(
          "%s, %s, %s, %s, %s …",
          prideZa.data.name,
          prideZa1.data.name,
          prideZa2.data.name,
          prideZa3.data.name,
          prideZa4.data.name
        )
      }
    }

    // The count is incremented before showing, so the next run picks the following text even if
    // showing fails.
    engagementService.incrementNotificationCount()
    // the next run scheduled above replaced this one under its unique name, which cancels it: the notification is shown
    // all the same
    withContext(NonCancellable) { notificationService.showActivationNotification(notificationTitle, notificationContent) }
    return Result.success()
  }
}
