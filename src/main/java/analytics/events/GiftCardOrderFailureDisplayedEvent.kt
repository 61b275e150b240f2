/*
 * Pairs the gift card product with the chosen variant when an order failure is shown, and passes
 * both, never null, to the reporter's matching call.
 */
package analytics.events

import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.tracking.AnalyticsReporter

data class GiftCardOrderFailureDisplayedEvent(
    val giftCardProduct: GiftCardProduct,
    val giftCardProductVariant: GiftCardProductVariant
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.giftCardOrderFailureDisplayed(giftCardProduct, giftCardProductVariant)
    }
}
