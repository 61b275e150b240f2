/*
 * Captures the details of a requested gift card order and passes all five values, in declaration
 * order, to the reporter.
 */
package app.analytics.events

import app.factories.EventReporter
import app.giftcards.order.Recipient
import app.sync6.Lazy
import model.FundingCard
import model.GiftCardProduct
import model.GiftCardProductVariant

data class GiftCardOrderRequestedEvent(
        val recipient: Recipient,
        val externalMessage: String?,
        val giftCardProduct: GiftCardProduct,
        val giftCardProductVariant: GiftCardProductVariant,
        val fundingCard: Lazy<FundingCard>?
) : ReportableEvent {
    /**
     * The funding card may be null and stays wrapped in Lazy, so the wrapper itself is passed on,
     * not its value.
     */
    override fun report(reporter: EventReporter)
            = reporter.reportGiftCardOrderRequested(recipient, externalMessage, giftCardProduct, giftCardProductVariant, fundingCard)
}
