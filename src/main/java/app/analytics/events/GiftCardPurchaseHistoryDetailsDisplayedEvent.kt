/*
 * Carries a gift card, its product and its ResourcePath identity, any of which may be null, and
 * forwards all three to the reporter's purchase-history details call.
 */
package app.analytics.events

import app.factories.EventReporter
import de.belnoza.syncclient.path.ResourcePath
import model.GiftCard
import model.GiftCardProduct

data class GiftCardPurchaseHistoryDetailsDisplayedEvent(
        val giftCard: GiftCard?,
        val giftCardProduct: GiftCardProduct?,
        val giftCardIdentity: ResourcePath?
) : ReportableEvent {
    override fun report(reporter: EventReporter)
            = reporter.reportGiftCardPurchaseHistoryDetailsDisplayed(giftCard, giftCardProduct, giftCardIdentity)
}
