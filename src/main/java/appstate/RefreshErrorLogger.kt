package appstate

import androidx.work.ListenableWorker
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

/**
 * Logs a failed app state refresh of the given worker run.
 */
class RefreshErrorLogger(private val worker: ListenableWorker) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.error(error, "AppStateRefreshWorker: app state refresh failed (work ${worker.id})")
    }
}
