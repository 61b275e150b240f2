/*
 * Logs each RoundTripPair at debug level through Logger2 without changing it.
 */
package app.config4

import b50.f_2
import z10.RoundTripPair

object SyncStateLogger : f_2<RoundTripPair> {
  override fun accept(pair: RoundTripPair) {
    app.logging.Logger2.d("PushMessageHandlerLegacy: sync refresh state $pair")
  }
}
