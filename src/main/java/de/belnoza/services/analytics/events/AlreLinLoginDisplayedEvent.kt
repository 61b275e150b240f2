package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

class AlreLinLoginDisplayedEvent(private val card: LoyaltyCardPlus,
                                          private val pointsState: PointsState,
                                          private val alreLinState: AlreLinState): AnalyticsEvent {
    /**
     * The argument order must match reportAlreLinLoginDisplayed. The three parameter
     * types differ, so a swap fails to compile rather than mislabelling data.
     */
    override fun report(reporter: Reporter) {
        reporter.reportAlreLinLoginDisplayed(card, pointsState, alreLinState)
    }
}
