package app.deeplink

import app.loyalty.LoyaltyCardPlus

/**
 * Loads points and coupon state of the added card, reports them and then emits the card.
 */
internal class CardAddFlowFactory (val processor:LoyaltyCardDeepLinkProcessor) : b50.n_2<LoyaltyCardPlus, Any> {
    override fun apply(addedCard: LoyaltyCardPlus): Any{
        val pointsService = processor.pointsAPIService.get()
        val couponService = processor.alreLinService.get()

        // Points state comes first and coupon state second, which is the order CardAddedDispatcher
        // reads them in.
        val states = x40.s_2.n(pointsService.observePointsState(addedCard).o(), couponService.observeState(addedCard).o()) { pointsState, couponState -> Pair(pointsState, couponState) }
        return l50.n_2(l50.f_2(states, CardAddedDispatcher(card = addedCard, processor = processor)), NonNullCardMapper(addedCard))
    }
}
