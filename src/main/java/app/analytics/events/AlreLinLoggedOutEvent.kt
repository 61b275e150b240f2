package app.analytics.events

import app.alrelin.AlreLinState
import app.factories.EventReporter
import app.loyalty.LoyaltyCardPlus
import points.PointsState

internal data class AlreLinLoggedOutEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // Arguments are positional, so their order must match reportAlreLinLoggedOut's
        // parameter order.
        reporter.reportAlreLinLoggedOut(card, pointsState, alreLinState)
    }
}
