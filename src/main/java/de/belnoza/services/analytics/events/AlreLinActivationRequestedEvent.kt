/*
 * Captures a card, its points and AlreLin states and one AlreLin when it is built, then forwards
 * them unchanged to whichever Reporter it is handed.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

class AlreLinActivationRequestedEvent(
    private val card: LoyaltyCardPlus,
    private val pointsState: PointsState,
    private val alreLinState: AlreLinState,
    private val alreLin: AlreLin
): AnalyticsEvent {
    /**
     * The argument order matches the parameter order of the reporter method.
     */
    override fun report(reporter: Reporter) {
        reporter.reportAlreLinActivationRequested(
            card,
            pointsState,
            alreLinState,
            alreLin
        )
    }
}
