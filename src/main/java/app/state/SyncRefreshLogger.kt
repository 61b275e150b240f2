package app.state

import io.reactivex.rxjava3.functions.Consumer
import logging.Log
import sync2.SyncState

/**
 * Only logs each sync state it receives; it has no other effect.
 */
internal object SyncRefreshLogger : Consumer<SyncState> {
        override fun accept(it: SyncState) {
            Log.d("AppStateRefreshWorker: sync refresh state $it")
        }
    }
