/*
 * Carries an optional gift card product and a required variant, and hands both to the reporter
 * when an order failure is displayed.
 */
package app.analytics.events

import app.factories.EventReporter
import model.GiftCardProduct
import model.GiftCardProductVariant

data class GiftCardOrderFailureDisplayedEvent(
        val giftCardProduct: GiftCardProduct?,
        val giftCardProductVariant: GiftCardProductVariant
) : ReportableEvent {
    override fun report(reporter: EventReporter)
            = reporter.reportGiftCardOrderFailureDisplayed(giftCardProduct, giftCardProductVariant)
}
