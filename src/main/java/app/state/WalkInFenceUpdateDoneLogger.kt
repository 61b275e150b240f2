/*
 * Debug-logs the Boolean result of the walk-in fence update, tagged as the refresh worker.
 */
package app.state

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

internal object WalkInFenceUpdateDoneLogger : Consumer<Boolean> {
    override fun accept(it: Boolean) {
        Logger.d("AppStateRefreshWorker: updating deployed walk in fences finished successful: $it")
    }
}
