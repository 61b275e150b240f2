/*
 * True only when both down and up are Failed or Done, e.g. down Done with up Failed passes; any
 * other status of either fails.
 */
package app.state

import io.reactivex.rxjava3.functions.Predicate
import sync2.SyncState
import sync2.SyncStatus

internal object IsRefreshingStateFilter : Predicate<SyncState> {
    override fun test(it: SyncState): Boolean = when (it.down) {
        is SyncStatus.Failed,
        is SyncStatus.Done -> when (it.up) {
            is SyncStatus.Failed,
            is SyncStatus.Done -> true
            else -> false
        }
        else -> false
    }
}
