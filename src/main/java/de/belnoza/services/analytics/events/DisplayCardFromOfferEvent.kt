/*
 * Holds an offer together with a card and its points and AlreLin states, and passes all four to
 * the reporter's display-card-from-offer method.
 */
package de.belnoza.services.analytics.events

import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.analytics.Reporter
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

class DisplayCardFromOfferEvent(private val offer: Offer,
                                private val card: LoyaltyCardPlus,
                                private val pointsState: PointsState,
                                private val alreLinState: AlreLinState): AnalyticsEvent {
    override fun report(reporter: Reporter) {
        // The offer comes first, then the card and its two states.
        reporter.reportDisplayCardFromOffer(offer, card, pointsState, alreLinState)
    }
}
