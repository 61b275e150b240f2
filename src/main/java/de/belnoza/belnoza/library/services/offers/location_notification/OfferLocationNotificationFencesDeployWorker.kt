/*
 * A WorkManager job that deploys offer location notification fences by subscribing to the fence
 * client stream from the notification service. Any items the stream emits are discarded.
 * Completion yields a success result, and a stream error arrives as the Single's error.
 */
package de.belnoza.belnoza.library.services.offers.location_notification

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Single
import logging.Logger
import app.offers.locationnotification.OfferLocationNotificationService

class OfferLocationNotificationFencesDeployWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val locationNotificationService: OfferLocationNotificationService
) : RxWorker(context, params) {

    override fun createWork(): Single<ListenableWorker.Result> {
        Logger.debug(
            "OfferLocationNotificationFencesDeployWorker: deploying fences"
        )
        // ignoreElements waits for the stream to complete, so the job finishes only once the fence
        // client's stream completes.
        return locationNotificationService.getFenceClient().ignoreElements().toSingleDefault(ListenableWorker.Result.success())
    }

    @AssistedFactory
    interface WorkerFactory {
        fun create(
            context: Context,
            params: WorkerParameters
        ): OfferLocationNotificationFencesDeployWorker
    }

}
