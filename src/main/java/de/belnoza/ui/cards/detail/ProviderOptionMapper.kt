/*
 * Builds the offers block stream for a provider. With no provider it emits one empty option.
 * Otherwise it takes every offer from the offer service, filters them with OffersFilter for that
 * provider, and maps the result through CouponOffersMapper.
 */
package de.belnoza.ui.cards.detail

import app.cards.detail.OffersFilter
import app.util.monad.Option
import dto.json.ResourceProvider

internal class ProviderOptionMapper(private val viewModel: CardDetailViewModel) :
        io.reactivex.rxjava3.functions.Function<Option<ResourceProvider>, io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.OffersItemState>>> {

    override fun apply(providerOption: Option<ResourceProvider>): io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.OffersItemState>> {
       val provider = providerOption.getOrNull()
       return when {
           provider == null -> io.reactivex.rxjava3.core.Flowable.just(Option.None)
           else -> {
               // Filtering has to run first, because CouponOffersMapper previews and counts
               // whatever list it receives.
               val offers = viewModel.offerService.get()
                .getAll()
                .map(OffersFilter(provider))
                .map(CouponOffersMapper(viewModel))
               // keeps the feed alive on errors by falling back to an empty option
               offers.onErrorReturn(OffersErrorHandler.INSTANCE)
           }
       }
    }
}
