/*
 * Pairs an optional gift card product with the DisplaySource it was shown from and forwards both
 * to the reporter.
 */
package app.analytics.events

import app.events.giftcard2.DisplaySource
import app.factories.EventReporter
import model.GiftCardProduct

data class GiftCardProductDisplayedEvent(
        val giftCardProduct: GiftCardProduct?,
        val displaySource: DisplaySource
) : ReportableEvent {
    override fun report(reporter: EventReporter)
            = reporter.reportGiftCardProductDisplayed(giftCardProduct, displaySource)
}
