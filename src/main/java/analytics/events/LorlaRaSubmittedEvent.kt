package analytics.events

import app.alrelin.AlreLinState
import app.tracking.AnalyticsReporter
import priderel.LoyaltyCardPlus
import points.PointsState

/**
 * Same fields as LorlaRaDisplayedEvent, reported through the separate submitted call instead.
 */
data class LorlaRaSubmittedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.lorlaRaSubmitted(card, pointsState, alreLinState)
    }
}
