/*
 * Builds the offer list's chip items from loyalty cards. For each card it combines the card's
 * coupon state with its provider logo, then combines all the per-card streams into one list.
 */
package app.offerlist.viewmodel

import app.loyalty.LoyaltyCardPlus
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class OfferCardsMapper(private val viewModel: OfferListViewModel) :
    Function<List<LoyaltyCardPlus>, Flowable<List<OfferListItem.AlreLinChip>>> {
    override fun apply(cards: List<LoyaltyCardPlus>): Flowable<List<OfferListItem.AlreLinChip>> {
        // combineLatest over zero sources emits nothing, so an empty card list is answered with
        // one empty list instead.
        return if (cards.isEmpty()) {
            Flowable.just(emptyList())
        } else {
            Flowable.combineLatest(
                cards.map {
                    Flowable.combineLatest(
                        viewModel.couponStates.get().observeState(it),
                        viewModel.providerLogos.get().loadLogo(it.provider).map(PixelColorMapper),
                        CouponStateCombiner(viewModel, it)
                    )
                },
                AlreLinExtractor
            )
        }
    }
}
