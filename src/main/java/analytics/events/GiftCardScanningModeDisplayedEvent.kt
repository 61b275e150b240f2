/*
 * Reports that scanning mode was shown for a gift card, forwarding the card and its ResourcePath
 * identity to the reporter.
 */
package analytics.events

import app.model.GiftCard
import app.tracking.AnalyticsReporter
import de.belnoza.syncclient.path.ResourcePath

data class GiftCardScanningModeDisplayedEvent(
    val giftCard: GiftCard,
    val giftCardIdentity: ResourcePath
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.giftCardScanningModeDisplayed(giftCard, giftCardIdentity)
    }
}
