/*
 * Turns an optional resource provider into a stream of optional offer listing states, mapping
 * offers for the card-details placement.
 */
package de.belnoza.ui.cards.detail

import app.offer.model.PlacementType
import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function
import dto.json.ResourceProvider
import offers.PlacementOffersMapper
import x40.Flowable

class CardDetailMapper (private val dependencies: CardDetailViewModel) : Function<Option<out ResourceProvider>, Flowable<Option<OfferListingViewState>>> {
    override fun apply(providerOption: Option<out ResourceProvider>): Flowable<Option<OfferListingViewState>> {
        // With no provider, the result is a one-item stream of None, and the offer service is
        // never called.
        val provider = providerOption.getOrNull() ?: return Flowable.just(Option.None)
        val placementInfo = PlacementType.CardDetails(provider)
        // The offer service is fetched on each apply call. OfferListMapper runs on the placement
        // mapper's output. On an error, the stream ends with the value OffersErrorHandler returns.
        return dependencies.offerService.get().offersFlowable()
            .map(PlacementOffersMapper(placementInfo))
            .map(OfferListMapper(dependencies))
            .onErrorReturn(OffersErrorHandler)
    }
}
