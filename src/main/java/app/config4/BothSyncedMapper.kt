/*
 * Maps a RoundTripPair to true only when both its first and second statuses are Success, otherwise
 * false.
 */
package app.config4

import b50.n_2
import z10.RoundTripPair
import z10.RoundTripStatus

object BothSyncedMapper : n_2<RoundTripPair, Boolean> {
  override fun apply(pair: RoundTripPair): Boolean {
    return pair.second is RoundTripStatus.Success && pair.first is RoundTripStatus.Success
  }
}
