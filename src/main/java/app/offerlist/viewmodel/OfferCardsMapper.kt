package app.offerlist.viewmodel

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class OfferCardsMapper(private val viewModel: OfferListViewModel) :
    Function<List<LoyaltyCardPlus>, Flowable<List<OfferBundle>>> {
    override fun apply(cards: List<LoyaltyCardPlus>): Flowable<List<OfferBundle>> {
        // combineLatest over an empty source list completes without emitting, so an empty card
        // list has to emit an empty result explicitly.
        return if (cards.isEmpty()) {
            Flowable.just(emptyList())
        } else {
            Flowable.combineLatest(
                cards.map {
                    // Each card pairs its coupon state with its provider logo; the outer
                    // combineLatest waits until every card has emitted once.
                    Flowable.combineLatest(
                        viewModel.couponStates.get().stateFor(it),
                        viewModel.providerLogos.get().logoFor(it.provider).map(::Optional),
                        CouponStateCombiner(viewModel, it)
                    )
                },
                AlreLinExtractor
            )
        }
    }
}
