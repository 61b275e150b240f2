/*
 * Logs only that the offer list changed; the offers themselves are never printed.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer

internal object OfferListFeedLogger : Consumer<List<Offer>> {
  override fun accept(offers: List<Offer>) {
    Logger.log("GlobalPropertiesService offerListFeed updated")
  }
}
