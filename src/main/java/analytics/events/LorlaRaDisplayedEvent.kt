/*
 * Forwards a LoyaltyCardPlus with its PointsState and AlreLinState to the reporter's
 * lorlaRaDisplayed call, and all three values are required.
 */
package analytics.events

import app.alrelin.AlreLinState
import app.tracking.AnalyticsReporter
import priderel.LoyaltyCardPlus
import points.PointsState

data class LorlaRaDisplayedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        reporter.lorlaRaDisplayed(card, pointsState, alreLinState)
    }
}
