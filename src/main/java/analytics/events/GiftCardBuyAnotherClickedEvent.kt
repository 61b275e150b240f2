/*
 * Records a click on buying another gift card, forwarding the card, its product and its resource
 * path to the reporter.
 */
package analytics.events

import app.model.GiftCard
import app.model.GiftCardProduct
import app.tracking.AnalyticsReporter
import de.belnoza.syncclient.path.ResourcePath

/**
 * Every field is nullable and is forwarded unchecked, so an event with all three null still
 * reaches the reporter.
 */
data class GiftCardBuyAnotherClickedEvent(
    val giftCard: GiftCard?,
    val giftCardProduct: GiftCardProduct?,
    val giftCardIdentity: ResourcePath?,
): AnalyticsEvent {

    override fun report(reporter: AnalyticsReporter) =
        reporter.giftCardBuyAnotherClicked(giftCard, giftCardProduct, giftCardIdentity)
}
