/*
 * Branches cast the source field to what they need: the loyalty card for kind 0, the location
 * notification service for other kinds, and a Context provider for get(). Kind 0 receives the
 * points and coupon pairs produced in WearActionAdapter, and the other branch hands a fence map to
 * the notification service.
 */
package app.wear

import android.content.Context
import android.content.res.AssetManager
import app.card.CardDetailArgs
import app.common.AppType
import app.alrelin.AlreLinState
import analytics.events.CardDisplayedEvent
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl
import priderel.LoyaltyCardPlus
import points.PointsState

// Kind 0 turns a (points, coupons) pair into a card display event; every other kind turns a fence map
// into a reactive fence update. As a factory it provides the AssetManager.
class WearFunctionAdapter(
    @JvmField val kind: Int,
    @JvmField val source: Any,
) : Fk.n_2<Any?, Any?>,
    h9.b_2<AssetManager> {
    override fun apply(o: Any?): Any =
        when (kind) {
            0 -> {
                // The pair's order must be points state first and linked-coupon state second,
                // matching the order in which the two streams were combined.
                val (pointsState, linkedCouponState) = o as Pair<PointsState, AlreLinState>
                CardDisplayedEvent(
                    source as LoyaltyCardPlus,
                    pointsState,
                    linkedCouponState,
                    CardDetailArgs.CARD_LIST,
                    null,
                    AppType.WATCH_APP,
                )
            }
            else -> {
                val fences = o as Map<*, *>
                val service = source as OfferLocationNotificationServiceImpl
                // A fence map that is not backed by this service's expected key and value types is
                // still passed through unchanged.
                Pl.g_2.a { service.updateFences(fences) }
            }
        }

    override fun get(): AssetManager {
        return (source as bl.a_2<Context>).get().assets
    }

    companion object {
        @JvmStatic
        fun forProvider(provider: bl.a_2<*>): WearFunctionAdapter {
            // forProvider fixes kind 2 and stores the provider as the source, which get() casts to
            // a Context provider.
            return WearFunctionAdapter(2, provider)
        }
    }
}
