/*
 * Collects the card, barcode, formatted ids, optional format error and card details, provider and
 * states for one unexpected input id, and hands them to the reporter.
 */
package app.analytics.events

import barcode2.Barcode
import alrelin.AlreLinState
import de.belnoza.syncclient.path.ResourcePath
import model.LoyaltyCard
import points.PointsState
import provider.Provider2
import app.factories.EventReporter
import app.result.BadFormatError
import app.result.FormattedNumber

/**
 * The primary constructor is private, so callers use the one below, but destructuring still
 * follows this order: component3 is barcodeId and component9 is provider.
 */
data class UnexpectedInputIdEvent private constructor(
    val loyaltyCard: LoyaltyCard,
    val barcode: Barcode,
    val barcodeId: FormattedNumber,
    val customerId: FormattedNumber?,
    val cardTypeIdentity: ResourcePath?,
    val badFormatError: BadFormatError?,
    val hasCardPic: Boolean?,
    val cardNotes: String?,
    val provider: Provider2,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    // Public argument order differs from the property order used by toString, equals and hashCode.
    constructor(
        loyaltyCard: LoyaltyCard,
        barcode: Barcode,
        provider: Provider2,
        barcodeId: FormattedNumber,
        customerId: FormattedNumber?,
        badFormatError: BadFormatError?,
        alreLinState: AlreLinState,
        pointsState: PointsState,
        cardTypeIdentity: ResourcePath?,
        hasCardPic: Boolean?,
        cardNotes: String?,
    ) : this(
        loyaltyCard,
        barcode,
        barcodeId,
        customerId,
        cardTypeIdentity,
        badFormatError,
        hasCardPic,
        cardNotes,
        provider,
        pointsState,
        alreLinState,
    )

    /**
     * Arguments follow the public constructor's order, and the five nullable values customerId,
     * badFormatError, cardTypeIdentity, hasCardPic and cardNotes are forwarded as they are, null
     * included.
     */
    override fun report(reporter: EventReporter) {
        reporter.reportUnexpectedInputId(
            loyaltyCard,
            barcode,
            provider,
            barcodeId,
            customerId,
            badFormatError,
            alreLinState,
            pointsState,
            cardTypeIdentity,
            hasCardPic,
            cardNotes,
        )
    }
}
