/*
 * Logs the final sync flag and returns Result.success() for true and false alike.
 */
package app.state

import androidx.work.ListenableWorker.Result
import io.reactivex.rxjava3.functions.Function
import logging.Logger

internal object FinalSyncResultMapper : Function<Boolean, Result> {
    override fun apply(it: Boolean): Result {
        Logger.d("AppStateRefreshWorker: final sync refresh state $it")
        return Result.success()
    }
}
