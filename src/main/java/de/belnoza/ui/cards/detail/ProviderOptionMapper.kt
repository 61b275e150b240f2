package de.belnoza.ui.cards.detail

import app.card.content.PlacementType
import app.cards.detail.OffersFilter
import common.monad.Option
import app.sync.resources.ResourceProvider

internal class ProviderOptionMapper(private val viewModel: CardDetailViewModel) :
        io.reactivex.rxjava3.functions.Function<Option<ResourceProvider>, io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.OffersItemState>>> {

    override fun apply(providerOption: Option<ResourceProvider>): io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.OffersItemState>> {
       val provider = providerOption.value
       return when {
           // Without a provider there is no placement to query, so the offers section stays empty.
           provider == null -> io.reactivex.rxjava3.core.Flowable.just(Option.None)
           else -> {
               // Offers are filtered to this provider's card-details placement before they are cut
               // to two.
               val placement = PlacementType.CardDetails(provider)
               val offers = viewModel.offerService.get()
                .getAll()
                .v(OffersFilter(placement))
                .v(CouponOffersMapper(viewModel))
               // keeps the feed alive on errors by falling back to an empty option
               Lk.M_2(offers, OffersErrorHandler.INSTANCE)
           }
       }
    }
}
