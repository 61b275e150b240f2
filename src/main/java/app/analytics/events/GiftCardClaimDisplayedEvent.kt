/*
 * Reports that a gift card claim was shown; card, resource path and claim details are all nullable
 * and forwarded in this positional order.
 */
package app.analytics.events

import app.factories.EventReporter
import model.GiftCard
import app.model.GiftCardClaimDetails
import de.belnoza.syncclient.path.ResourcePath

internal data class GiftCardClaimDisplayedEvent(
    val giftCard: GiftCard?,
    val giftCardIdentity: ResourcePath?,
    val claimDetails: GiftCardClaimDetails?,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportGiftCardClaimDisplayed(giftCard, giftCardIdentity, claimDetails)
    }
}
