/*
 * Bundles a loyalty card with its barcode, formatted barcode and customer ids, card type path,
 * format error, picture flag, notes, resource provider, points state and AlreLin state, and hands
 * all eleven to reportUnexpectedInputId.
 */
package analytics.events

import app.alrelin.AlreLinState
import app.model.LoyaltyCard
import app.sync.resources.ResourceProvider
import app.tracking.AnalyticsReporter
import barcode3.Barcode
import barcodescan.BadFormatError
import barcodescan.FormattedNumber
import de.belnoza.syncclient.path.ResourcePath
import points.PointsState

data class UnexpectedInputIdEvent(
    val loyaltyCard: LoyaltyCard,
    val barcode: Barcode,
    val barcodeId: FormattedNumber,
    val customerId: FormattedNumber?,
    val cardTypeIdentity: ResourcePath?,
    val badFormatError: BadFormatError?,
    val hasCardPic: Boolean?,
    val cardNotes: String?,
    val provider: ResourceProvider,
    val pointsState: PointsState,
    val alreLinState: AlreLinState
) : ReportableEvent {
    /**
     * The reporter takes these in a different order from the constructor. Both barcodeId and
     * customerId are FormattedNumber, so swapping them would still compile. The five nullable
     * values pass through unchanged.
     */
    override fun report(reporter: AnalyticsReporter) =
        reporter.reportUnexpectedInputId(
            loyaltyCard,
            cardTypeIdentity,
            hasCardPic,
            cardNotes,
            pointsState,
            barcodeId,
            customerId,
            badFormatError,
            barcode,
            alreLinState,
            provider
        )

}
