/*
 * Turns a region state into a display string by passing its enabled regions to the view model's
 * region-name lookup, whose result is returned unchanged.
 */
package app.ui.selectprovider

import app.functions.ThrowingFunction
import app.region.RegionState
import de.belnoza.ui.cards.stores.SelectProviderViewModel

class ProviderNameMapper(private val viewModel: SelectProviderViewModel) :
    ThrowingFunction<RegionState, String> {
    override fun apply(regionState: RegionState): String {
        return viewModel.regionNameLookup.lookup(regionState.enabledRegions)
    }
}
