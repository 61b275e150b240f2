package app.state

import io.reactivex.rxjava3.functions.Consumer
import logging.Log

/**
 * Logs the result; false is logged, not treated as an error.
 */
internal object WalkInFenceUpdateDoneLogger : Consumer<Boolean> {
    override fun accept(it: Boolean) {
        Log.d("AppStateRefreshWorker: updating deployed walk in fences finished successful: $it")
    }
}
