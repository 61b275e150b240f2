package app.giftcard.ui

import b50.f_2
import logging.Logger
import sync.RoundTripPair

object SyncStateLogger : f_2<RoundTripPair> {
  override fun accept(it: RoundTripPair) {
    // Logs every emitted pair as given, with no filtering.
    Logger.log("GiftCardProductsViewModel: sync refresh state $it")
  }
}
