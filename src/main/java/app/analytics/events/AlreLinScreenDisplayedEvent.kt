/*
 * Captures the card, points state, AlreLinState and display source for one screen display, and
 * passes all four to the reporter in declared order.
 */
package app.analytics.events

import app.alrelin.AlreLinState
import events.cardlinkedcoupons.CardLinkedCouponsDisplaySource
import app.loyalty.LoyaltyCardPlus
import points.PointsState
import app.factories.EventReporter

data class AlreLinScreenDisplayedEvent(
    val card: LoyaltyCardPlus,
    val pointsState: PointsState,
    val alreLinState: AlreLinState,
    val source: CardLinkedCouponsDisplaySource,
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportAlreLinScreenDisplayed(card, pointsState, alreLinState, source)
    }
}
