/*
 * Reports a buy-another click on a gift card; card, product and resource path may each be null and
 * are passed on unchanged in this positional order.
 */
package app.analytics.events

import app.factories.EventReporter
import model.GiftCard
import model.GiftCardProduct
import de.belnoza.syncclient.path.ResourcePath

internal data class GiftCardBuyAnotherClickedEvent(
    val giftCard: GiftCard?,
    val giftCardProduct: GiftCardProduct?,
    val giftCardIdentity: ResourcePath?,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportGiftCardBuyAnotherClicked(giftCard, giftCardProduct, giftCardIdentity)
    }
}
