/*
 * Builds WorkManager workers by matching the requested fully qualified class name against a fixed
 * set of strings and handing creation to the injected factory for that worker. Before any name is
 * matched, createWorker blocks on the update guard and then requires an available account; if
 * either throws IllegalStateException, no worker is built at all. Several names route to the same
 * factory, one listed name yields null, and two groups of names route to the nested worker that
 * only logs and fails. Any other name is logged and answered with null.
 */
package de.belnoza.belnoza.library.services.workers

import account.AccountService
import androidx.work.WorkerFactory
import app.migration2.UpdateGuard
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import de.belnoza.belnoza.library.services.appstate.AppStateRefreshWorker
import de.belnoza.belnoza.library.services.card_assistant.SelveVioFencesDeployWorker
import de.belnoza.belnoza.library.services.engagement.jobs.ActivationNotificationWorker
import de.belnoza.belnoza.library.services.engagement.jobs.ReactivationNotificationWorker
import de.belnoza.belnoza.library.services.location.WifiLocationRefreshWorker
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationFencesDeployWorker
import de.belnoza.belnoza.library.services.push.legacy.DeferredPushHandlingWorker
import de.belnoza.belnoza.library.services.wall.reminder.MigrationReminderWorker
import javax.inject.Provider
import logging.Logger

/**
 * The update guard and account service arrive as Providers, so they are only resolved when
 * createWorker runs; the worker factories are held directly and each builds one worker type from
 * the context and parameters.
 */
public class BelnozaWorkerFactory(
        private val updateGuard: Provider<UpdateGuard>,
        private val accountService: Provider<AccountService>,
        private val deferredPushHandlingWorkerFactory: DeferredPushHandlingWorker.Factory,
        private val wifiLocationRefreshWorkerFactory: WifiLocationRefreshWorker.WorkerFactory,
        private val activationNotificationWorkerFactory: ActivationNotificationWorker.Factory,
        private val reactivationNotificationWorkerFactory: ReactivationNotificationWorker.Factory,
        private val appStateRefreshWorkerFactory: AppStateRefreshWorker.AppStateRefreshWorkerFactory,
        private val offerLocationNotificationFencesDeployWorkerFactory: OfferLocationNotificationFencesDeployWorker.WorkerFactory,
        private val selveVioFencesDeployWorkerFactory: SelveVioFencesDeployWorker.Factory,
        private val migrationReminderWorker: MigrationReminderWorker.Factory
) : WorkerFactory() {


    override fun createWorker(
            appContext: Context, workerClassName: String,
            workerParameters: WorkerParameters
    ): ListenableWorker? {
        try {
            // This call blocks the calling thread until the guard completes. It must succeed
            // before the account check, and both must pass before any worker is created.
            updateGuard.get().blockingAwait()
            accountService.get().ensureAccountAvailable()
        } catch (ex: IllegalStateException) {
            // Only IllegalStateException is caught here; any other exception from the guard or the
            // account check propagates out of createWorker.
            Logger.e(ex, "BelnozaWorkerFactory: failed to crate job because app is not initialized")
            // A null result means this factory builds no worker for the request, whatever the
            // class name was.
            return null
        }
        // The name is matched as an exact string, so each spelling a scheduled job may carry has
        // to be listed; for example, both of the AppStateRefreshWorker names reach
        // appStateRefreshWorkerFactory.
        return when (workerClassName) {
            // FCM

            "de.belnoza.services.fcm.DeferredPushHandlingWorker" ->
                deferredPushHandlingWorkerFactory.create(appContext, workerParameters)

            "de.belnoza.belnoza.library.services.fcm.DeferredPushHandlingWorker",
            "de.belnoza.services.push.legacy.DeferredPushHandlingWorker",
            "de.belnoza.belnoza.library.services.push.legacy.DeferredPushHandlingWorker" ->
                deferredPushHandlingWorkerFactory.create(appContext, workerParameters)

            //Wifi

            "de.belnoza.services.location.WifiLocationRefreshWorker",
            "de.belnoza.belnoza.library.services.location.WifiLocationRefreshWorker" ->
                wifiLocationRefreshWorkerFactory.create(appContext, workerParameters)

            // Card Assistant
            "de.belnoza.services.card_assistant.SelveVioFencesDeployWorker",
            "de.belnoza.belnoza.library.services.card_assistant.SelveVioFencesDeployWorker" ->
                selveVioFencesDeployWorkerFactory.create(appContext, workerParameters)

            // Reminder migration
            "de.belnoza.belnoza.library.services.wall.reminder.MigrationReminderWorker" ->
                migrationReminderWorker.create(appContext, workerParameters)

            // App State

            "de.belnoza.belnoza.library.services.appstate.AppStateRefreshWorker",
            "de.belnoza.services.appstate.AppStateRefreshWorker" ->
                appStateRefreshWorkerFactory.create(appContext, workerParameters)

            // Engagement

            "de.belnoza.services.engagement.jobs.ActivationNotificationWorker",
            "de.belnoza.belnoza.library.services.engagement.jobs.ActivationNotificationWorker" ->
                activationNotificationWorkerFactory.create(appContext, workerParameters)


            "de.belnoza.services.engagement.jobs.ReactivationNotificationWorker",
            "de.belnoza.belnoza.library.services.engagement.jobs.ReactivationNotificationWorker" ->
                reactivationNotificationWorkerFactory.create(appContext, workerParameters)

            // Offer location notifications

            "de.belnoza.services.offers.location_notification.OfferLocationNotificationFencesDeployWorker",
            "de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationFencesDeployWorker" ->
                offerLocationNotificationFencesDeployWorkerFactory.create(appContext, workerParameters)

            // GeoSabre

            "de.belnoza.geosabre.RedeployWorker" -> null

            // Hotfix for scheduled workers

            "de.belnoza.services.appindexing.AppIndexingUpdateWorker",
            "de.belnoza.belnoza.library.services.appindexing.AppIndexingUpdateWorker" -> {
                // this is a hotfix for a scheduled task whose worker has been renamed
                AlwaysFailingWorkerToDrainScheduledTasks(
                        appContext,
                        workerParameters,
                        workerClassName
                )
            }

            "a.\u068f" -> {
                // Unlike the branch above, this passes a fixed label instead of workerClassName,
                // so that label is what appears in the worker's error log.
                AlwaysFailingWorkerToDrainScheduledTasks(
                        appContext,
                        workerParameters,
                        "DJM a.\u068f"
                )
            }

            // Unknown worker

            else -> {
                // Unmatched names are logged as a warning rather than as an error, and no worker
                // is created for them.
                Logger.warn("BelnozaWorkerFactory: unknown job (" + workerClassName + ") requested.")
                null
            }
        }
    }

    /**
     * A worker that always fails.
     *
     * It drains scheduled work whose worker has been renamed.
     */
    class AlwaysFailingWorkerToDrainScheduledTasks(
            context: Context,
            workerParams: WorkerParameters,
            private val workerName: String
    ) : Worker(context, workerParams) {

        /**
         * Runs on the Worker's background thread and does no real work. It only records which name
         * was scheduled.
         */
        override fun doWork(): Result {
            // The AssertionError is never thrown; it is only handed to the logger so that the
            // scheduled name shows up in the error report.
            Logger.e(AssertionError("$workerName scheduled"), "AlwaysFailingWorkerToDrainScheduledTasks: hotfix for scheduled tasks with renamed worker")
            // Returning failure rather than retry tells WorkManager not to run this attempt again
            // with backoff.
            return Result.failure()
        }
    }
}
