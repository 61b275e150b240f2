/*
 * Reports that scanning mode was shown for a gift card, and forwards the card and its resource
 * path to the reporter unchanged.
 */
package app.analytics.events

import app.factories.EventReporter
import app.model.GiftCard
import de.belnoza.syncclient.path.ResourcePath

data class GiftCardScanningModeDisplayedEvent(
    private val giftCard: GiftCard,
    private val giftCardIdentity: ResourcePath
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportGiftCardScanningModeDisplayed(giftCard, giftCardIdentity)
    }
}
