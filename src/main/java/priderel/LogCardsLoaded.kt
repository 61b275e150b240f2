/*
 * Logs how many raw cards the store emitted, before they are mapped or filtered.
 */
package priderel

import app.model.LoyaltyCard
import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger2
import sync.SyncedData

object LogCardsLoaded : Consumer<List<SyncedData<LoyaltyCard>>> {

    override fun accept(items: List<SyncedData<LoyaltyCard>>) {
        // Compare this count with LogPrideRelFiltered's to see how many cards were dropped.
        Logger2.info("LoyaltyCardService: got ${items.size} cards from data store")
    }
}
