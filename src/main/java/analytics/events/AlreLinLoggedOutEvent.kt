/*
 * Reports a logout by passing the card, points state and AlreLin state unchanged to the reporter's
 * alreLinLoggedOut method, in that argument order.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import app.alrelin.AlreLinState
import priderel.LoyaltyCardPlus
import points.PointsState

data class AlreLinLoggedOutEvent(
    private val card: LoyaltyCardPlus,
    private val pointsState: PointsState,
    private val alreLinState: AlreLinState
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.alreLinLoggedOut(card, pointsState, alreLinState)
    }
}
