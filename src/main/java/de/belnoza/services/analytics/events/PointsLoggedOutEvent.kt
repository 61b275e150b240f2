package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

/**
 * This mirrors AlreLinLoggedOutEvent but calls the points method. Both states are sent,
 * not just the points state.
 */
class PointsLoggedOutEvent(private val card: LoyaltyCardPlus,
                           private val pointsState: PointsState,
                           private val alreLinState: AlreLinState): AnalyticsEvent {
    override fun report(reporter: Reporter) {
        reporter.reportPointsLoggedOut(card, pointsState, alreLinState)
    }
}
