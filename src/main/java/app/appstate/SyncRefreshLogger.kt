/*
 * Writes each SyncRefreshState it receives to the debug log, using its string form.
 */
package app.appstate

import sync.SyncRefreshState

object SyncRefreshLogger : b50.f_2<SyncRefreshState<*>> {
    override fun accept(syncRefresh: SyncRefreshState<*>) {
        app.logging.Logger2.d("AppStateRefreshWorker: sync refresh state $syncRefresh")
    }
}
