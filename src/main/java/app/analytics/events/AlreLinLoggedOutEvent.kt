package app.analytics.events

import app.alrelin.AlreLinState
import app.factories.EventReporter
import app.loyalty.LoyaltyCard
import points.PointsState

internal data class AlreLinLoggedOutEvent(
    val card: LoyaltyCard,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // Arguments are positional, so their order must match reportAlreLinLoggedOut's
        // parameter order.
        reporter.reportAlreLinLoggedOut(card, pointsState, alreLinState)
    }
}
