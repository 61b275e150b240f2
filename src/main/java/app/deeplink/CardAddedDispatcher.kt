/*
 * Sends a StoreCardAddedEvent through the processor's analytics each time a state pair is
 * accepted.
 */
package app.deeplink

import app.analytics.events.StoreCardAddedEvent
import app.alrelin.AlreLinState
import app.loyalty.LoyaltyCardPlus
import points.PointsState

/**
 * Reports the added card together with its points and coupon state.
 */
internal class CardAddedDispatcher(val processor:LoyaltyCardDeepLinkProcessor,val card: LoyaltyCardPlus) : b50.f_2<Pair<PointsState, AlreLinState>> {
    /**
     * The pair's first value fills pointsState and its second fills alreLinState; importedCardArgs
     * is always null on this path.
     */
    override fun accept(states: Pair<PointsState, AlreLinState>) = processor.analytics.get().dispatch(StoreCardAddedEvent(card = card, pointsState = states.first, alreLinState = states.second, importedCardArgs = null))
}
