/*
 * Reports that purchase history details were shown for a gift card, passing the card, its product
 * and its ResourcePath identity to the reporter.
 */
package analytics.events

import app.model.GiftCard
import app.model.GiftCardProduct
import app.tracking.AnalyticsReporter
import de.belnoza.syncclient.path.ResourcePath

data class GiftCardPurchaseHistoryDetailsDisplayedEvent(
    val giftCard: GiftCard,
    val giftCardProduct: GiftCardProduct,
    val giftCardIdentity: ResourcePath
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.giftCardPurchaseHistoryDetailsDisplayed(giftCard, giftCardProduct, giftCardIdentity)
    }
}
