/*
 * Maps an optional store to its offers. An Option holding null yields x40.s_2.g with Option.None.
 * Otherwise the store's offers from logoService go through OffersResultMapper.
 */
package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import app.util.monad.Option
import dto.json.ResourceProvider

class OfferStateMapper<T, R>(private val viewModel: OfferDetailViewModel) : b50.n_2<Option<*>, x40.s_2<*>> {

    override fun apply(stores: Option<*>): x40.s_2<*> {
        val store = stores.getOrNull() as ResourceProvider<*>? ?: return x40.s_2.g(Option.None)
        return l50.n_2(viewModel.logoService.get().offersFor(store).o(), OffersResultMapper)
    }

}
