/*
 * Combines the latest enabled-region, all-region and top providers, the search term and the
 * sign-ups into the provider screen state. An empty term gives the default list: a recommended
 * section when there are top providers, then an all-cards header, a leading item and every
 * enabled-region provider. A non-empty term searches the enabled regions and, only when that finds
 * nothing, all regions under an other-countries header.
 */
package selectprovider

import b50.i_2
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.stores.SelectProviderViewModel
import de.belnoza.ui.cards.stores.StoreListItem
import logging.Logger
import providers.Provider.PredefinedProvider
import y60.a_2

internal class UiStateCombiner(
    val viewModel: SelectProviderViewModel
) : i_2<List<PredefinedProvider>, List<PredefinedProvider>, List<PredefinedProvider>, String, List<*>, SelectProviderUiState> {
    override fun a(
        providersForEnabledRegions: List<PredefinedProvider>,
        providersForAllRegions: List<PredefinedProvider>,
        topProvidersForEnabledRegions: List<PredefinedProvider>,
        searchTerm: String,
        signUps: List<*>
    ): SelectProviderUiState {
        Logger.log("SelectProviderViewModel: got new input combo topProviders: ${topProvidersForEnabledRegions.size}")
        return if (searchTerm.isEmpty()) {
            Logger.log("SelectProviderViewModel: createDefaultStoreList()")
            // at most six recommended providers are shown above the full list
            val topProviders = topProvidersForEnabledRegions.take(6)
            val topItems = topProviders.map {
                // The last-in-section flag tests equality with the final element, so an earlier
                // provider equal to that element is flagged as well.
                viewModel.createProviderItem(it, true, signUps, it == topProviders.last())
            }
            val allItems = providersForEnabledRegions.map {
                viewModel.createProviderItem(it, false, signUps, it == providersForEnabledRegions.last())
            }
            // Starting from an empty sequence makes each + return a lazy sequence, so headers,
            // single items and whole lists join in order without intermediate lists.
            val start = emptyList<StoreListItem>().asSequence()
            val content = if (topItems.isNotEmpty()) {
                a_2.c(
                    start + StoreListItem.Header(R.string.recommended_stores_header) + topItems +
                        StoreListItem.Header(R.string.all_cards_header) +
                        viewModel.createLeadingItem(allItems.isEmpty()) + allItems
                )
            } else {
                a_2.c(
                    start + StoreListItem.Header(R.string.all_cards_header) +
                        viewModel.createLeadingItem(allItems.isEmpty()) + allItems
                )
            }
            SelectProviderUiState(content, "", false, viewModel::onScroll)
        } else {
            Logger.log("SelectProviderViewModel: createProviderListForSearchTerm($searchTerm)")
            val items = ArrayList<StoreListItem>()
            val results = SelectProviderViewModel.searchProviders(searchTerm, providersForEnabledRegions)
            // The leading item comes first in search mode too and is told whether the
            // enabled-region results are empty, even when the other-region fallback then finds
            // matches.
            items.add(viewModel.createLeadingItem(results.isEmpty()))
            if (results.isNotEmpty()) {
                items.addAll(results.map {
                    viewModel.createProviderItem(it.provider, false, signUps, it == results.last())
                })
            } else {
                // nothing found in the enabled regions, fall back to all regions
                val otherResults = SelectProviderViewModel.searchProviders(searchTerm, providersForAllRegions)
                if (otherResults.isNotEmpty()) {
                    items.add(StoreListItem.Header(R.string.cards_in_other_countries))
                    items.addAll(otherResults.map {
                        viewModel.createProviderItem(it.provider, false, signUps, it == otherResults.last())
                    })
                } else {
                    items.add(StoreListItem.NoResults())
                }
            }
            // Search mode keeps the term and marks search active; for example, a term that matches
            // nothing in any region yields the leading item followed by NoResults.
            SelectProviderUiState(a_2.b(items), searchTerm, true, viewModel::onScroll)
        }
    }
}
