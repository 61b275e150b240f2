package app.analytics.events

import app.alrelin.AlreLinState
import app.factories.EventReporter
import app.loyalty.LoyaltyCardPlus
import points.PointsState

internal data class PointsLoggedOutEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // Positional call: card, pointsState and alreLinState must follow the reporter's
        // parameter order.
        reporter.reportPointsLoggedOut(card, pointsState, alreLinState)
    }
}
