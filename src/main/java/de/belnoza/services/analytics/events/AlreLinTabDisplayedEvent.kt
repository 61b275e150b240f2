/*
 * Carries a card, its points and AlreLin states, and a display source whose type is nested in
 * MixpanelInterface, and hands all four to the reporter when reported.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

class AlreLinTabDisplayedEvent(private val card: LoyaltyCardPlus,
                                        private val pointsState: PointsState,
                                        private val alreLinState: AlreLinState,
                                        private val source: MixpanelInterface.CardLinkedCouponsTabDisplayedCardLinkedCouponsTabDisplaySource): AnalyticsEvent {
    override fun report(reporter: Reporter) {
        // The source goes last, after the same three values that the other card events send.
        reporter.reportAlreLinTabDisplayed(card, pointsState, alreLinState, source)
    }
}
