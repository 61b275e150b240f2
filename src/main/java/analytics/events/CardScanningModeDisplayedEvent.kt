package analytics.events

import app.alrelin.AlreLinState
import app.loyalty.LoyaltyCardPlus
import app.tracking.AnalyticsReporter
import points.PointsState

/**
 * Sent when a card's scanning mode is shown, with the card's points and coupon states at that time.
 */
data class CardScanningModeDisplayedEvent(
    val card: LoyaltyCardPlus?,
    val pointsState: PointsState?,
    val alreLinState: AlreLinState?
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.cardScanningModeDisplayed(card, pointsState, alreLinState)
    }
}
