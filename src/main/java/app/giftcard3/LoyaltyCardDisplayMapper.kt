/*
 * Turns an optional loyalty card into an s_2 of CardDisplayedEvent for the watch. It takes the
 * points and AlreLin services from the wear service and joins their per-card states with
 * StateCombiner. It then hands that join and a CardDisplayEventMapper bound to the card to
 * l50.n_2.
 */
package app.giftcard3

import app.analytics.events.CardDisplayedEvent
import app.card.combine.StateCombiner
import app.alrelin.AlreLinService
import app.loyalty.LoyaltyCardPlus
import points.PointsService
import app.util.monad.Option
import b50.n_2
import de.belnoza.belnoza.library.services.wear.WearListenerServiceImpl
import x40.s_2

class LoyaltyCardDisplayMapper<T, R>(
    private val service: WearListenerServiceImpl
) : n_2<Option<LoyaltyCardPlus>, s_2<CardDisplayedEvent>> {
    override fun apply(t1: Option<LoyaltyCardPlus>): s_2<CardDisplayedEvent> {
        // An empty Option makes error throw IllegalStateException, so the whole call fails instead
        // of yielding an empty result.
        val card = t1.getOrNull() ?: error("card display event for wear cannot be generated for a non existing card")

        val pointsService: PointsService = service.pointsAPIService.get()
        val alreLinService: AlreLinService = service.alreLinService.get()
        val zip = s_2.n(
            pointsService.pointsStateFor(card).o(),
            alreLinService.observeState(card).o(),
            StateCombiner
        )

        return l50.n_2(zip, CardDisplayEventMapper<Any, Any>(card))
    }
}
