/*
 * Returns true once both statuses are settled, meaning each is either Failed or Success. If either
 * status is anything else, it returns false. For example, second Success with first Failed gives
 * true.
 */
package app.appstate

import sync.SyncRefreshState
import sync.SyncStatus

object SyncSettledPredicate : b50.p_2<SyncRefreshState<*>> {
    override fun test(syncRefresh: SyncRefreshState<*>) = when {
        syncRefresh.secondStatus is SyncStatus.Failed<*>
                || syncRefresh.secondStatus is SyncStatus.Success -> when {
            syncRefresh.firstStatus is SyncStatus.Failed<*>
                    || syncRefresh.firstStatus is SyncStatus.Success -> true
            else -> false
        }
        else -> false
    }
}
