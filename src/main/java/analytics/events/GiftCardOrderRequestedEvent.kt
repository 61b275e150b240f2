/*
 * Captures a gift card order request: the recipient, an optional message, the product, its variant
 * and an optional synced funding card.
 */
package analytics.events

import app.model.FundingCard
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.tracking.AnalyticsReporter
import app.model.GiftCardRecipient
import app.sync6.SyncedData

data class GiftCardOrderRequestedEvent(
    val recipient: GiftCardRecipient,
    val externalMessage: String?,
    val giftCardProduct: GiftCardProduct,
    val giftCardProductVariant: GiftCardProductVariant,
    val fundingCard: SyncedData<FundingCard>?
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        // Arguments go to the reporter in constructor order, and externalMessage and fundingCard
        // are passed through even when null.
        reporter.giftCardOrderRequested(recipient, externalMessage, giftCardProduct, giftCardProductVariant, fundingCard)
    }
}
