package app.analytics.events

import app.alrelin.AlreLinState
import app.factories.EventReporter
import app.loyalty.LoyaltyCard
import points.PointsState

internal data class LorlaRaDisplayedEvent(
    val card: LoyaltyCard,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // Positional call: the order card, pointsState, alreLinState must match the
        // reporter's parameters.
        reporter.reportLorlaRaDisplayed(card, pointsState, alreLinState)
    }
}
