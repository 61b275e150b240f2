/*
 * Records that a gift card claim was shown, forwarding the card, its resource path and claim
 * details to the reporter.
 */
package analytics.events

import app.model.GiftCard
import app.model.GiftCardClaimDetails
import app.tracking.AnalyticsReporter
import de.belnoza.syncclient.path.ResourcePath

/**
 * All three fields may be null; report passes them through without checks or defaults.
 */
data class GiftCardClaimDisplayedEvent(
    val giftCard: GiftCard?,
    val giftCardIdentity: ResourcePath?,
    val claimDetails: GiftCardClaimDetails?,
): AnalyticsEvent {

    override fun report(reporter: AnalyticsReporter) =
        reporter.giftCardClaimDisplayed(giftCard, giftCardIdentity, claimDetails)
}
