package analytics.events

import app.model.GiftCard
import app.tracking.AnalyticsReporter
import de.belnoza.syncclient.path.ResourcePath
import giftcard.origin.GiftCardDisplayOrigin

/**
 * A gift card's details were shown; isNew is true when it was opened right after its purchase.
 */
data class GiftCardDisplayedEvent(
    val giftCard: GiftCard,
    val isNew: Boolean,
    val giftCardIdentity: ResourcePath,
    val origin: GiftCardDisplayOrigin
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.giftCardDisplayed(giftCard, isNew, giftCardIdentity, origin)
    }
}
