/*
 * Runs a background WorkManager job that asks the location service for its Wi-Fi location states
 * and turns the outcome into a work result. The Rx chain waits a bounded time, passes any emitted
 * flag to the mapper, and turns any error into a failure result.
 */
package de.belnoza.services.location

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import location.LocationService
import logging.Logger

class WifiLocationRefreshWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val locationService: LocationService
) : RxWorker(context, params) {

    @AssistedFactory
    interface Factory {
        fun create(context: Context, workerParams: WorkerParameters): WifiLocationRefreshWorker
    }

    override fun createWork(): Single<Result> {
        Logger.debug("WifiLocationRefreshWorker: job started")
        return locationService
            .getWifiLocationStates()
            .timeout(15, TimeUnit.SECONDS, Single.just(false))
            .map(RefreshSuccessMapper)
            .onErrorReturn { Result.failure() }
    }

    object RefreshSuccessMapper : Function<Boolean, ListenableWorker.Result> {
        override fun apply(success: Boolean): ListenableWorker.Result {
            Logger.debug("WifiLocationRefreshWorker: refresh was successful: $success")
            return ListenableWorker.Result.success()
        }
    }
}
