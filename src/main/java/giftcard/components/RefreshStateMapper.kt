/*
 * Derives a load state from both sync directions, with checks in order: Done or Pending on either
 * side gives ERROR even if the other side failed, both Failed gives INACTIVE, and anything else
 * gives REFRESHING.
 */
package giftcard.components

import app.functions.ThrowingFunction
import sync2.SyncState
import sync2.SyncStatus

internal object RefreshStateMapper : ThrowingFunction<SyncState, LoadState> {

    override fun apply(state: SyncState): LoadState = when {
        state.up is SyncStatus.Done || state.up is SyncStatus.Pending ||
        state.down is SyncStatus.Done || state.down is SyncStatus.Pending ->
            LoadState.ERROR
        state.up is SyncStatus.Failed && state.down is SyncStatus.Failed -> LoadState.INACTIVE
        else -> LoadState.REFRESHING
    }

}
