/*
 * Carries an optional gift card product and a required variant, and passes both to the reporter
 * when order authentication is displayed.
 */
package app.analytics.events

import app.factories.EventReporter
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant

data class GiftCardOrderAuthenticationDisplayedEvent(
        val giftCardProduct: GiftCardProduct?,
        val giftCardProductVariant: GiftCardProductVariant
) : ReportableEvent {
    override fun report(reporter: EventReporter)
            = reporter.reportGiftCardOrderAuthenticationDisplayed(giftCardProduct, giftCardProductVariant)
}
