/*
 * Holds a card, its points state and AlreLin state, and passes all three to
 * reportAlreLinLoginDisplayed.
 */
package app.analytics.events

import app.alrelin.AlreLinState
import app.factories.EventReporter
import app.loyalty.LoyaltyCardPlus
import points.PointsState

internal data class AlreLinLoginDisplayedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // Positional call: argument order must match the reporter's parameters.
        reporter.reportAlreLinLoginDisplayed(card, pointsState, alreLinState)
    }
}
