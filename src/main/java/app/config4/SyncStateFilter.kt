/*
 * Accepts a RoundTripPair only when its first and second statuses are each either Success or
 * Failure. Any other status on either side rejects the pair.
 */
package app.config4

import b50.p_2
import z10.RoundTripPair
import z10.RoundTripStatus

object SyncStateFilter : p_2<RoundTripPair> {
  override fun test(pair: RoundTripPair): Boolean {

    val second = pair.second
    if (second is RoundTripStatus.Success || second is RoundTripStatus.Failure) {
      val first = pair.first
      if (first is RoundTripStatus.Success || first is RoundTripStatus.Failure) {
        return true
      }
    }
    return false
  }
}
