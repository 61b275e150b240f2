/*
 * Records that a loyalty card was deleted. Its report method passes the card, points state and
 * AlreLin state to the reporter's onCardDeleted.
 */
package analytics.events

import app.alrelin.AlreLinState
import app.tracking.AnalyticsReporter
import priderel.LoyaltyCardPlus
import points.PointsState

data class CardDeletedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.onCardDeleted(card, pointsState, alreLinState)
    }
}
