package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

class LorlaRaSubmittedEvent(private val card: LoyaltyCardPlus,
                                private val pointsState: PointsState,
                                private val alreLinState: AlreLinState): AnalyticsEvent {
    override fun report(reporter: Reporter) {
        // The argument order must match reportLorlaRaSubmitted. The three types differ, so a
        // swap fails to compile.
        reporter.reportLorlaRaSubmitted(card, pointsState, alreLinState)
    }
}
