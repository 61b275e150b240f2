/*
 * Records that an AlreLin was displayed. Its report method passes the card, points state, AlreLin
 * state and AlreLin, in declaration order, to the reporter's displayed call.
 */
package analytics.events

import app.alrelin.AlreLin
import app.alrelin.AlreLinState
import app.tracking.AnalyticsReporter
import priderel.LoyaltyCardPlus
import points.PointsState

data class AlreLinDisplayedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
    val alreLin: AlreLin,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportAlreLinDisplayed(card, pointsState, alreLinState, alreLin)
    }
}
