/*
 * Holds a card with its points and AlreLin states and, when reported, passes all three to the
 * reporter's card-photo method.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

class CardPhotoDisplayedEvent(private val card: LoyaltyCardPlus,
                              private val pointsState: PointsState,
                              private val alreLinState: AlreLinState): AnalyticsEvent {
    override fun report(reporter: Reporter) {
        // The values are forwarded as stored, with no checks.
        reporter.reportCardPhotoDisplayed(card, pointsState, alreLinState)
    }
}
