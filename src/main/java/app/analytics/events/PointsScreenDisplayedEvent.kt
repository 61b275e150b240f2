/*
 * Passes the card, points state and AlreLinState of one points-screen display straight to the
 * reporter in declared order.
 */
package app.analytics.events

import app.alrelin.AlreLinState
import app.loyalty.LoyaltyCardPlus
import points.PointsState
import app.factories.EventReporter

data class PointsScreenDisplayedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportPointsScreenDisplayed(card, pointsState, alreLinState)
    }
}
