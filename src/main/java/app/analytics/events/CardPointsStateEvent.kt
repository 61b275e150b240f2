/*
 * Holds a loyalty card with its points state and AlreLin state and passes the three unchanged to
 * the reporter's points-state callback.
 */
package app.analytics.events

import app.factories.EventReporter
import alrelin.AlreLinState
import loyalty.LoyaltyCard
import points.PointsState

class CardPointsStateEvent(
    val card: LoyaltyCard,
    val pointsState: PointsState,
    val alreLinState: AlreLinState
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportCardPointsState(card, pointsState, alreLinState)
    }
}
