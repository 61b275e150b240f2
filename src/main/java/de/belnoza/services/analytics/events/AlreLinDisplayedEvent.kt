/*
 * Holds the card, its points and AlreLin states and the AlreLin that was shown, and passes all
 * four on when reported.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

class AlreLinDisplayedEvent(
    private val card: LoyaltyCardPlus,
    private val pointsState: PointsState,
    private val alreLinState: AlreLinState,
    private val alreLin: AlreLin
): AnalyticsEvent {
    /**
     * Nothing is computed here; the reporter decides what to log.
     */
    override fun report(reporter: Reporter) {
        reporter.reportAlreLinDisplayed(
            card,
            pointsState,
            alreLinState,
            alreLin
        )
    }
}
