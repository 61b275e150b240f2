/*
 * A WorkManager job that asks the location service for Wifi location states and maps the boolean
 * outcome to a work result. A 15-second timeout replaces a slow answer with false. The mapper only
 * logs the boolean before returning success. Errors from the chain are handed to RetryOnError,
 * which picks the result for that case.
 */
package de.belnoza.belnoza.library.services.location

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import location.LocationService
import location.RetryOnError
import logging.Logger

class WifiLocationRefreshWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val locationService: LocationService
) : RxWorker(context, params) {

    override fun createWork(): Single<ListenableWorker.Result> {
        Logger.info(
            "WifiLocationRefreshWorker: job started"
        )
        // The timeout's fallback Single.just(false) is emitted instead of a timeout error, so a
        // slow lookup reaches the mapper as an unsuccessful refresh rather than the error path.
        return locationService.getWifiLocationStates()
            .timeout(15L, TimeUnit.SECONDS, Schedulers.computation(), Single.just(false))
            .map(RefreshResultMapper())
            .onErrorResumeNext(RetryOnError())
    }

    private class RefreshResultMapper : Function<Boolean, ListenableWorker.Result> {
        override fun apply(success: Boolean): ListenableWorker.Result {
            Logger.info(
                "WifiLocationRefreshWorker: refresh was successful: $success"
            )
            // Success is returned for both true and false, so only errors can produce another
            // result.
            return ListenableWorker.Result.Success()
        }
    }

    /**
     * Dagger supplies locationService, while the context and parameters come through this factory.
     */
    @AssistedFactory
    interface WorkerFactory {
        fun create(appContext: Context, workerParams: WorkerParameters): WifiLocationRefreshWorker
    }

}
