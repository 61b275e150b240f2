/*
 * Holds a card with its points and AlreLin states and, when reported, hands all three to the
 * reporter's logged-out method.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

class AlreLinLoggedOutEvent(private val card: LoyaltyCardPlus,
                                     private val pointsState: PointsState,
                                     private val alreLinState: AlreLinState): AnalyticsEvent {
    override fun report(reporter: Reporter) {
        // The stored values go through unchanged, in constructor order.
        reporter.reportAlreLinLoggedOut(card, pointsState, alreLinState)
    }
}
