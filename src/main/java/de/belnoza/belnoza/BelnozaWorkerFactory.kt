/*
 * Builds background workers by class name, but only after the app updater and the account service
 * pass their readiness checks. The overridden method a runs both checks through their a_2 handles,
 * then matches the requested name against fixed strings and passes context and parameters to the
 * matching injected factory. Two names lead to the same push-handling factory. One name yields a
 * worker that always fails, and one returns null without logging.
 */
package de.belnoza.belnoza

import account.AccountService

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import de.belnoza.services.appindexing.AppIndexingUpdateWorker
import de.belnoza.services.appstate.AppStateRefreshWorker
import de.belnoza.services.card_assistant.SelveVioFencesDeployWorker
import de.belnoza.services.engagement.jobs.ActivationNotificationWorker
import de.belnoza.services.engagement.jobs.ReactivationNotificationWorker
import de.belnoza.services.location.WifiLocationRefreshWorker
import de.belnoza.services.offers.location_notification.OfferLocationNotificationFencesDeployWorker
import de.belnoza.services.push.legacy.DeferredPushHandlingWorker

import k5.v_2

import update.AppUpdater

import vg.a_2

/**
 * Each worker type has its own factory. The updater and account service arrive as a_2 handles, and
 * their get() is called only when a worker is requested.
 */
class BelnozaWorkerFactory(
        val updateGuard: a_2<AppUpdater>,
        val accountService: a_2<AccountService>,
        val appIndexingUpdateWorkerFactory: AppIndexingUpdateWorker.Factory,
        val deferredPushHandlingWorkerFactory: DeferredPushHandlingWorker.Factory,
        val wifiLocationRefreshWorkerFactory: WifiLocationRefreshWorker.Factory,
        val activationNotificationWorkerFactory: ActivationNotificationWorker.Factory,
        val reactivationNotificationWorkerFactory: ReactivationNotificationWorker.Factory,
        val appStateRefreshWorkerFactory: AppStateRefreshWorker.Factory,
        val offerLocationNotificationFencesDeployWorkerFactory: OfferLocationNotificationFencesDeployWorker.Factory,
        val selveVioFencesDeployWorkerFactory: SelveVioFencesDeployWorker.Factory
): v_2() {

    /**
     * Returns null both when readiness fails and when a name has no worker, so the result alone
     * does not tell the two apart.
     */
    override fun a(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        try {
            // checkUpToDate runs before checkInitialized. Only IllegalStateException is caught, so
            // any other exception from either check propagates out of this method.
            updateGuard.get().checkUpToDate()
            accountService.get().checkInitialized()
        } catch (e: IllegalStateException) {
            app.logging.Logger2.e(e, "BelnozaWorkerFactory: failed to crate job because app is not initialized")
            return null
        }

        // Matching is on the exact fully qualified string. For example,
        // "de.belnoza.services.fcm.DeferredPushHandlingWorker" and
        // "de.belnoza.services.push.legacy.DeferredPushHandlingWorker" both create a
        // DeferredPushHandlingWorker.
        return when (workerClassName) {
            "de.belnoza.services.fcm.DeferredPushHandlingWorker",
            "de.belnoza.services.push.legacy.DeferredPushHandlingWorker" ->
                deferredPushHandlingWorkerFactory.create(appContext, workerParameters)
            "de.belnoza.services.location.WifiLocationRefreshWorker" ->
                wifiLocationRefreshWorkerFactory.create(appContext, workerParameters)
            "de.belnoza.services.engagement.jobs.ActivationNotificationWorker" ->
                activationNotificationWorkerFactory.create(appContext, workerParameters)
            "de.belnoza.services.appstate.AppStateRefreshWorker" ->
                appStateRefreshWorkerFactory.create(appContext, workerParameters)
            "a.\u068f" -> {
                // tasks still scheduled under a renamed worker's old class name
                AlwaysFailingWorkerToDrainScheduledTasks(appContext, workerParameters)
            }
            "de.belnoza.geosabre.RedeployWorker" -> null
            "de.belnoza.services.offers.location_notification.OfferLocationNotificationFencesDeployWorker" ->
                offerLocationNotificationFencesDeployWorkerFactory.create(appContext, workerParameters)
            "de.belnoza.services.card_assistant.SelveVioFencesDeployWorker" ->
                selveVioFencesDeployWorkerFactory.create(appContext, workerParameters)
            "de.belnoza.services.appindexing.AppIndexingUpdateWorker" ->
                appIndexingUpdateWorkerFactory.create(appContext, workerParameters)
            "de.belnoza.services.engagement.jobs.ReactivationNotificationWorker" ->
                reactivationNotificationWorkerFactory.create(appContext, workerParameters)
            else -> {
                // The RedeployWorker name returns null silently, but any name not listed is logged
                // as a warning first.
                app.logging.Logger2.w("BelnozaWorkerFactory: unknown job ($workerClassName) requested.")
                null
            }
        }
    }

    /**
     * Does no work. Each run logs an AssertionError and returns a failure result, so every task
     * carrying this name ends as failed instead of running real code.
     */
    class AlwaysFailingWorkerToDrainScheduledTasks(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
        override fun doWork(): Result {
            app.logging.Logger2.e(AssertionError("DJM a.\u068f scheduled"), "AlwaysFailingWorkerToDrainScheduledTasks: hotfix for scheduled tasks with renamed worker")
            return Result.Failure()
        }
    }
}
