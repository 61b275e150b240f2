/*
 * Maps each edit state to a region suggestion source. Predefined providers, and custom providers
 * with short names, get the empty value. Only custom names of three or more characters trigger a
 * lookup.
 */
package de.belnoza.ui.cards.edit

import dto.json.ResourceProvider
import app.cards.edit.ProviderRegionFilter
import app.cards.edit.ValueExtractor

class RegionSuggestionMapper(val presenter: CardEditPresenter) :
    io.reactivex.rxjava3.functions.Function<CardEditPresenter.State, x40.f_2<*>> {
    override fun apply(state: CardEditPresenter.State): x40.f_2<*> {
        val noSuggestions = a60.w_2.a
        return when (state.provider) {
            is ResourceProvider.PredefinedProvider ->
                x40.f_2.t(noSuggestions)

            is ResourceProvider.CustomProvider ->
                if (state.provider.getName().length >= 3)
                    // For example, the name "Abc" (length 3) reaches here, while "Ab" takes the
                    // else branch. Region states and the preset search for the name are combined
                    // through ProviderRegionFilter.
                    x40.f_2.e(
                        h50.h0_2(presenter.regionsService.get().observeRegionStates(), ValueExtractor),
                        presenter.providerManager.searchPresets(state.provider.getName()),
                        ProviderRegionFilter
                    )
                else x40.f_2.t(noSuggestions)
        }.B(u50.a_2.c)
    }

}
