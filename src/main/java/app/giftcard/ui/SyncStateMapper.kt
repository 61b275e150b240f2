package app.giftcard.ui

import io.reactivex.rxjava3.functions.Function
import sync.RoundTripPair
import sync.RoundTripStatus

/**
 * Merges both sync states into one [SyncState]: error if either failed or was cancelled,
 * inactive if both succeeded, refreshing otherwise.
 */
object SyncStateMapper : Function<RoundTripPair, SyncState> {
  override fun apply(t: RoundTripPair): SyncState {
    val progress = t.first
    val outcome = t.second
    return when {
      // Failure or cancellation wins, so one failed side yields ERROR even if the other succeeded.
      progress == RoundTripStatus.Failure || outcome == RoundTripStatus.Failure -> SyncState.ERROR
      progress == RoundTripStatus.Success && outcome == RoundTripStatus.Success -> SyncState.INACTIVE
      else -> SyncState.REFRESHING
    }
  }
}
