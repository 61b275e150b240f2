/*
 * Carries a displayed loyalty card with its points state, its AlreLin state and the AlreLin, and
 * report forwards all four unchanged to the reporter's displayed callback.
 */
package app.analytics.events

import app.factories.EventReporter
import app.alrelin.AlreLin
import app.alrelin.AlreLinState
import app.loyalty.LoyaltyCardPlus
import points.PointsState

data class AlreLinDisplayedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
    val alreLin: AlreLin

) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportAlreLinDisplayed(card, pointsState, alreLinState, alreLin)
    }
}
