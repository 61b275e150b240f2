package app.analytics.events

import alrelin.AlreLinState
import loyalty.LoyaltyCard
import points.PointsState
import app.factories.EventReporter

data class PointsScreenDisplayedEvent(
    val card: LoyaltyCard,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        // Passes the card with its current points and card-linked coupon state.
        reporter.reportPointsScreenDisplayed(card, pointsState, alreLinState)
    }
}
