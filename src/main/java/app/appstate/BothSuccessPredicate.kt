/*
 * Returns true only when both the first and the second status are SyncStatus.Success; any other
 * status gives false.
 */
package app.appstate

import sync.SyncRefreshState
import sync.SyncStatus

object BothSuccessPredicate : b50.n_2<SyncRefreshState<*>, Boolean> {
    override fun apply(syncRefresh: SyncRefreshState<*>): Boolean =
        syncRefresh.secondStatus is SyncStatus.Success &&
                syncRefresh.firstStatus is SyncStatus.Success
}
