/*
 * Logs the card count after unloaded cards have been filtered out.
 */
package priderel

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger2

object LogPrideRelFiltered : Consumer<List<LoyaltyCardPlus>> {

    override fun accept(items: List<LoyaltyCardPlus>) {
        Logger2.info("LoyaltyCardService: got ${items.size} LoyaltyCardPlus")
    }
}
