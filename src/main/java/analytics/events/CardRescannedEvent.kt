/*
 * Carries a card rescan to analytics: the event holds the card, its provider and identity, photo
 * and notes, points state, parsed numbers, the scanned barcode and any format error.
 */
package analytics.events

import app.alrelin.AlreLinState
import app.model.LoyaltyCard
import app.result.FormattedNumber
import app.sync.resources.ResourceProvider
import app.tracking.AnalyticsReporter
import barcode2.Barcode
import barcodescan.BadFormatError
import de.belnoza.syncclient.path.ResourcePath
import points.PointsState

/**
 * The user scanned the barcode of a card again from the edit screen.
 */
data class CardRescannedEvent(
    val provider: ResourceProvider,
    val loyaltyCard: LoyaltyCard,
    val cardTypeIdentity: ResourcePath?,
    val hasCardPic: Boolean?,
    val cardNotes: String?,
    val pointsState: PointsState,
    val customerId: FormattedNumber?,
    val barcodeId: FormattedNumber,
    val badFormatError: BadFormatError?,
    val barcode: Barcode,
    val alreLinState: AlreLinState
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        // Arguments go in the constructor's field order; nullable fields such as cardTypeIdentity,
        // hasCardPic and badFormatError are passed on as null when absent.
        reporter.reportCardRescanned(
            provider,
            loyaltyCard,
            cardTypeIdentity,
            hasCardPic,
            cardNotes,
            pointsState,
            customerId,
            barcodeId,
            badFormatError,
            barcode,
            alreLinState
        )
    }
}
