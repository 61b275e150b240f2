/*
 * Reports the deletion of a card together with the points and AlreLin states it had, all of them
 * captured when the event is built.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

class CardDeletedEvent(
    private val card: LoyaltyCardPlus,
    private val pointsState: PointsState,
    private val alreLinState: AlreLinState
) : AnalyticsEvent {
    override fun report(reporter: Reporter) {
        reporter.reportCardDeleted(
            card,
            pointsState,
            alreLinState
        )
    }
}
