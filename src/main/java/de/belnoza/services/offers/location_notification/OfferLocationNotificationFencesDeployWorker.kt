/*
 * Runs a background WorkManager job that asks the offer location notification service to deploy
 * its fences and reports success once that Completable completes. No error handler is attached, so
 * an error from deployFences ends the Single with that error instead of a result value.
 */
package de.belnoza.services.offers.location_notification

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Single
import logging.Logger
import offers.OfferLocationNotificationService

class OfferLocationNotificationFencesDeployWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val locationNotificationService: OfferLocationNotificationService
) : RxWorker(context, params) {

    @AssistedFactory
    interface Factory {
        fun create(context: Context, workerParams: WorkerParameters): OfferLocationNotificationFencesDeployWorker
    }

    override fun createWork(): Single<Result> {
        Logger.info("OfferLocationNotificationFencesDeployWorker: deploying fences")
        return locationNotificationService.deployFences()
            .toSingleDefault(Result.success())
    }
}
