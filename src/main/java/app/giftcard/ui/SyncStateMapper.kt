package app.giftcard.ui

import b50.n_2
import sync.RoundTripPair
import sync.SyncStatus

/**
 * Merges both sync states into one [SyncState]: error if either failed or was cancelled,
 * inactive if both succeeded, refreshing otherwise.
 */
object SyncStateMapper : n_2<RoundTripPair, SyncState> {
  override fun apply(t: RoundTripPair): SyncState {
    val progress = t.progress
    val outcome = t.outcome
    return when {
      // Failure or cancellation wins, so one failed side yields ERROR even if the other succeeded.
      progress is SyncStatus.Failure || progress is SyncStatus.Cancelled ||
        outcome is SyncStatus.Failure || outcome is SyncStatus.Cancelled -> SyncState.ERROR
      progress is SyncStatus.Success && outcome is SyncStatus.Success -> SyncState.INACTIVE
      else -> SyncState.REFRESHING
    }
  }
}
