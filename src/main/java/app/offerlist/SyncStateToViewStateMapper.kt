/*
 * Derives the list load state from the up and down parts of a sync state.
 */
package app.offerlist

import sync2.SyncState
import sync2.SyncStatus

object SyncStateToViewStateMapper : Fk.n_2<SyncState, OfferListLoadState> {
    override fun apply(syncState: SyncState): OfferListLoadState {
        val up = syncState.up
        val down = syncState.down

        // The checks run in order. Done or Pending on either side gives ERROR first. Both Failed
        // gives INACTIVE. Anything else, such as one side Failed and the other neither Done nor
        // Pending, gives REFRESHING.
        return when {
            up is SyncStatus.Done || up is SyncStatus.Pending ||
                    down is SyncStatus.Done || down is SyncStatus.Pending -> OfferListLoadState.ERROR
            up is SyncStatus.Failed && down is SyncStatus.Failed -> OfferListLoadState.INACTIVE
            else -> OfferListLoadState.REFRESHING
        }
    }
}
