/*
 * Maps a sync state to true only when neither the down nor the up direction is Failed.
 */
package app.push2

import sync2.SyncState
import sync2.SyncStatus

object BothSyncedMapper : io.reactivex.rxjava3.functions.Function<SyncState, Boolean> {

    @Throws(Exception::class)
    override fun apply(syncState: SyncState): Boolean {
        return syncState.down !is SyncStatus.Failed && syncState.up !is SyncStatus.Failed
    }
}
