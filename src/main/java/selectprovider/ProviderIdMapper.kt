/*
 * Maps a region state to the view model's providers for its enabled regions by delegating to the
 * provider manager, without any filtering or sorting of its own.
 */
package selectprovider

import app.region.RegionState
import b50.n_2
import de.belnoza.ui.cards.stores.SelectProviderViewModel
import providers.Provider.PredefinedProvider

internal class ProviderIdMapper(
    val viewModel: SelectProviderViewModel
) : n_2<RegionState, List<PredefinedProvider>> {
    public override fun apply(regionState: RegionState): List<PredefinedProvider> {
        return viewModel.providerManager.providersFor(regionState.enabledRegions)
    }
}
