/*
 * Bundles the card, points state and AlreLinState for one submission and forwards them in declared
 * order to the reporter.
 */
package app.analytics.events

import alrelin.AlreLinState
import loyalty.LoyaltyCard
import points.PointsState
import app.factories.EventReporter

data class LorlaRaSubmittedEvent(
    val card: LoyaltyCard,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportLorlaRaSubmitted(card, pointsState, alreLinState)
    }
}
