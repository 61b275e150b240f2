/*
 * Pairs a displayed gift card product with the source the display came from, and forwards both to
 * the reporter in one call.
 */
package analytics.events

import app.model.GiftCardProduct
import app.tracking.AnalyticsReporter
import app.events.giftcard2.GiftCardProductDisplaySource

data class GiftCardProductDisplayedEvent(
    val giftCardProduct: GiftCardProduct,
    val displaySource: GiftCardProductDisplaySource
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.giftCardProductDisplayed(giftCardProduct, displaySource)
    }
}
