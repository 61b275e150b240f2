/*
 * Lets a sync state pass only when down and up have each reached Done or Failed, so a failed
 * direction still counts as ended.
 */
package app.push2

import sync2.SyncState
import sync2.SyncStatus

object SyncStateFilter : io.reactivex.rxjava3.functions.Predicate<SyncState> {

    // passes once both directions of the sync have finished
    @Throws
    override fun test(syncState: SyncState): Boolean {
        when {
            syncState.down is SyncStatus.Failed || syncState.down is SyncStatus.Done -> when {
                syncState.up is SyncStatus.Failed || syncState.up is SyncStatus.Done -> return true
            }
        }

        // Any other pairing, such as down Done with up in another status, is filtered out.
        return false
    }
}
