package app.analytics.events

import app.factories.EventReporter
import app.alrelin.AlreLin
import alrelin.AlreLinState
import loyalty.LoyaltyCard
import points.PointsState

/**
 * Same fields as AlreLinDisplayedEvent. As a data class, equal field values make two
 * events equal.
 */
data class AlreLinActivationRequestedEvent(
    val card: LoyaltyCard,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
    val alreLin: AlreLin

) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportAlreLinActivationRequested(card, pointsState, alreLinState, alreLin)
    }
}
