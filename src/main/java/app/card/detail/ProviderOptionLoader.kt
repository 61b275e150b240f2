/*
 * Maps an optional provider to a value that carries a flag and an optional hint state.
 */
package app.card.detail

import app.hint.HintState
import app.hints.HintRoute
import app.util.monad.Option
import de.belnoza.ui.cards.detail.CardDetailViewModel
import dto.json.ResourceProvider

internal class ProviderOptionLoader(private val viewModel: CardDetailViewModel) : b50.n_2<Option<ResourceProvider>, x40.f_2<Pair<Boolean, HintState?>>> {
    override fun apply(providerOption: Option<ResourceProvider>): x40.f_2<Pair<Boolean, HintState?>> {
        val provider = providerOption.getOrNull()
        // With no provider, x40.f_2.t is given the fixed pair of false and no hint.
        return if (provider == null) x40.f_2.t(false to null)
        else x40.f_2.e(
            viewModel.addCardSubject.j(),
            viewModel.hintService.get().scheduleDaily(HintRoute.CardDetails(provider.resourcePath.value)),
            CardHintsCombiner(viewModel)
        )
    }
}
