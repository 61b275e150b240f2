package analytics.events

import app.model.GiftCardProduct
import app.tracking.AnalyticsReporter
import display.DisplaySource

/**
 * Reports the shown product together with its displaySource; both are required.
 */
data class GiftCardProductDisplayedEvent(
    val giftCardProduct: GiftCardProduct,
    val displaySource: DisplaySource
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.giftCardProductDisplayed(giftCardProduct, displaySource)
    }
}
