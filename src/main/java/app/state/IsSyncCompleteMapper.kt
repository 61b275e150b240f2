/*
 * Maps a SyncState to true only when both down and up are Failed; any Done yields false.
 */
package app.state

import io.reactivex.rxjava3.functions.Function
import sync2.SyncState
import sync2.SyncStatus

internal object IsSyncCompleteMapper : Function<SyncState, Boolean> {
    override fun apply(it: SyncState): Boolean {
        return it.down is SyncStatus.Failed
                && it.up is SyncStatus.Failed
    }
}
