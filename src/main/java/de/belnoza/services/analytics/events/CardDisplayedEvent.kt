/*
 * Reports that a card was shown, with its points and AlreLin states, how the card display was
 * triggered, an optional location source and the app type.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

class CardDisplayedEvent(
    private val card: LoyaltyCardPlus,
    private val pointsState: PointsState,
    private val alreLinState: AlreLinState,
    private val source: MixpanelInterface.CardDisplayedCardDisplaySource,
    private val locationSource: MixpanelInterface.CardDisplayedLocationSource?,
    private val appType: MixpanelInterface.AppType
) : AnalyticsEvent {
    /**
     * locationSource may be null and is passed on as it is; FirebaseReporter ignores it, along
     * with the points and AlreLin states.
     */
    override fun report(reporter: Reporter) {
        reporter.reportCardDisplayed(
            card,
            pointsState,
            alreLinState,
            source,
            locationSource,
            appType
        )
    }
}
