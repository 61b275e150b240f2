/*
 * Describes one displayed gift-card claim failure: a required reason plus an optional card,
 * resource path and claim details, forwarded reason first to the reporter.
 */
package app.analytics.events

import de.belnoza.syncclient.path.ResourcePath
import app.giftcard.claim.GiftCardClaimFailureReason
import app.model.GiftCard
import app.model.GiftCardClaimDetails
import app.factories.EventReporter

/**
 * Callers must use the public reason-first constructor, yet destructuring keeps the primary order,
 * so component1 is the gift card, not the reason.
 */
data class GiftCardClaimFailureDisplayedEvent private constructor(
    val giftCard: GiftCard?,
    val giftCadIdentity: ResourcePath?,
    val claimDetails: GiftCardClaimDetails?,
    val reason: GiftCardClaimFailureReason,
) : ReportableEvent {
    // Public argument order differs from the property order used by toString, equals and hashCode.
    constructor(
        reason: GiftCardClaimFailureReason,
        giftCard: GiftCard?,
        claimDetails: GiftCardClaimDetails?,
        giftCadIdentity: ResourcePath?,
    ) : this(giftCard, giftCadIdentity, claimDetails, reason)

    override fun report(reporter: EventReporter) {
        reporter.reportGiftCardClaimFailureDisplayed(reason, giftCard, claimDetails, giftCadIdentity)
    }
}
