/*
 * Consumer that dispatches a StoreCardAddedEvent for a card once its points and coupon states are
 * known.
 */
package deeplink2

import app.alrelin.AlreLinState
import analytics.events.StoreCardAddedEvent
import io.reactivex.functions.Consumer
import priderel.LoyaltyCardPlus
import points.PointsState

class CardAddedHandler(val processor: LoyaltyCardDeepLinkProcessor, val card: LoyaltyCardPlus) : Consumer<Pair<*, *>> {
    /**
     * Expects the pair as (PointsState, AlreLinState), the order CardAddedFlow zips them in. Any
     * other types fail the cast.
     */
    override fun accept(pair: Pair<*, *>) {
        processor.analytics.get().dispatch(
            StoreCardAddedEvent(
                card,
                pair.first as PointsState,
                pair.second as AlreLinState,
                null
            )
        )
    }
}
