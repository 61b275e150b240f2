/*
 * Logs each sync round-trip pair it receives, prefixed as a GiftCardProductsViewModel refresh
 * state.
 */
package app.giftcard.ui

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import sync.RoundTripPair

object SyncStateLogger : Consumer<RoundTripPair> {
  override fun accept(it: RoundTripPair) {
    Logger.log("GiftCardProductsViewModel: sync refresh state $it")
  }
}
