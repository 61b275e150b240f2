/*
 * Carries a loyalty card with its points state and AlreLinState, and passes all three unchanged to
 * the reporter when scanning problems are shown.
 */
package app.analytics.events

import app.alrelin.AlreLinState
import app.factories.EventReporter
import app.loyalty.LoyaltyCard
import points.PointsState

data class CardScanningProblemsDisplayedEvent(val card: LoyaltyCard, val pointsState: PointsState, val alreLinState: AlreLinState) : ReportableEvent {
    override fun report(reporter: EventReporter) = reporter.reportCardScanningProblemsDisplayed(card, pointsState, alreLinState)
}
