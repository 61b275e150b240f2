/*
 * Logs each emitted store card list through the list's toString form.
 */
package analytics.global

import logging.Logger
import app.rx.Consumer

internal object PrideRelFeedLogger : Consumer<List<StoreCard>> {
  override fun accept(cards: List<StoreCard>) {
    Logger.log("GlobalPropertiesService prideRel: $cards")
  }
}
