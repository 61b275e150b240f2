/*
 * Records that activation of an AlreLin was requested. Its report method passes the card, points
 * state, AlreLin state and AlreLin to the reporter, unchanged and in that order.
 */
package analytics.events

import app.alrelin.AlreLin
import app.alrelin.AlreLinState
import app.tracking.AnalyticsReporter
import app.loyalty.LoyaltyCardPlus
import points.PointsState

data class AlreLinActivationRequestedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
    val alreLin: AlreLin,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportAlreLinActivationRequested(card, pointsState, alreLinState, alreLin)
    }
}
