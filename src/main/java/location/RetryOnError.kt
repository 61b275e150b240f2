package location

import androidx.work.ListenableWorker
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import logging.Logger

/**
 * Turns an error of the wifi location refresh into a retry of the worker.
 */
class RetryOnError : Function<Throwable, Single<ListenableWorker.Result>> {
    override fun apply(error: Throwable): Single<ListenableWorker.Result> {
        Logger.error(error, "WifiLocationRefreshWorker: refresh failed")
        return Single.just(ListenableWorker.Result.retry())
    }
}
