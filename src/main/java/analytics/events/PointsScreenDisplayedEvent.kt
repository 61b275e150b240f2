/*
 * Takes the same card, points state and AlreLinState as the LorlaRa events, but reports them as a
 * points screen display.
 */
package analytics.events

import app.alrelin.AlreLinState
import app.tracking.AnalyticsReporter
import priderel.LoyaltyCardPlus
import points.PointsState

data class PointsScreenDisplayedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.pointsScreenDisplayed(card, pointsState, alreLinState)
    }
}
