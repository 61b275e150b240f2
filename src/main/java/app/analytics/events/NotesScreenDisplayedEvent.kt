package app.analytics.events

import app.alrelin.AlreLinState
import app.factories.EventReporter
import app.loyalty.LoyaltyCardPlus
import points.PointsState

internal data class NotesScreenDisplayedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // Positional call: card, pointsState and alreLinState must follow
        // reportNotesScreenDisplayed's parameter order.
        reporter.reportNotesScreenDisplayed(card, pointsState, alreLinState)
    }
}
