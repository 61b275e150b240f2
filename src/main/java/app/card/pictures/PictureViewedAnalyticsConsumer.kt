/*
 * Turns each emitted pair of points state and coupon state into a CardPicturesScreenDisplayedEvent
 * for the given card. It dispatches that event through analytics, fetched from the activity with
 * get() on every emission, and then writes a debug log line.
 */
package app.card.pictures

import de.belnoza.ui.cards.detail.pictures.DisplayCardPicActivity

import app.loyalty.LoyaltyCardPlus

import app.alrelin.AlreLinState

import app.analytics.events.CardPicturesScreenDisplayedEvent

import points.PointsState

internal class PictureViewedAnalyticsConsumer<T : Any>(
    private val activity: DisplayCardPicActivity,
    private val card: LoyaltyCardPlus,
) : io.reactivex.rxjava3.functions.Consumer<T> {
    /**
     * T must be a Pair of PointsState and AlreLinState, or this throws
     * ClassCastException.
     */
    override fun accept(t: T) {
        (t as Pair<PointsState, AlreLinState>).let { (pointsState, couponState) ->
            activity.analytics.get().dispatch(
                CardPicturesScreenDisplayedEvent(card, pointsState, couponState)
            )
            // This runs only after dispatch returns, so an exception from dispatch skips this log
            // line.
            app.logging.Logger2.d("DisplayCardPicActivity: reporting card pictures screen displayed event")
        }
    }
}
