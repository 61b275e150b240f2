/*
 * Turns a pair of points state and optional AlreLin state into a CardDisplayedEvent for the card
 * given at construction, always with the CARD_LIST source, a null fifth argument and the WATCH_APP
 * type.
 */
package app.giftcard3

import app.analytics.events.CardDisplayedEvent
import app.alrelin.AlreLinState
import app.events.card.CardDisplaySource
import app.loyalty.LoyaltyCardPlus
import points.PointsState
import apptype.AppType
import b50.n_2

class CardDisplayEventMapper<T, R>(
    private val card: LoyaltyCardPlus
) : n_2<Pair<PointsState, AlreLinState?>, CardDisplayedEvent> {
    override fun apply(t1: Pair<PointsState, AlreLinState?>): CardDisplayedEvent {
        return CardDisplayedEvent(
            card,
            t1.first,
            t1.second,
            CardDisplaySource.CARD_LIST,
            null,
            AppType.WATCH_APP
        )
    }
}
