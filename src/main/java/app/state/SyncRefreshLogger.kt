/*
 * Consumer that writes each SyncState it receives to the debug log, tagged as the refresh worker.
 */
package app.state

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import sync2.SyncState

internal object SyncRefreshLogger : Consumer<SyncState> {
        override fun accept(it: SyncState) {
            Logger.d("AppStateRefreshWorker: sync refresh state $it")
        }
    }
