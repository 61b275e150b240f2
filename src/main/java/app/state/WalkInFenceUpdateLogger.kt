/*
 * Debug-logs that the walk-in fence update is starting whenever it receives a Disposable, which it
 * does not use.
 */
package app.state

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

internal object WalkInFenceUpdateLogger : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        Logger.d("AppStateRefreshWorker: updating deployed walk in fences")
    }
}
