/*
 * Builds the provider list UI state from five inputs: providers for the enabled regions, providers
 * for all regions, top providers for the enabled regions, the search term and the sign-ups. With
 * an empty term it builds the default list of up to six favourites followed by all enabled-region
 * providers. Otherwise it filters the enabled-region providers, falls back to matches among all
 * regions, and then to a single not-in-list entry. The view model creates every store item and
 * section header and supplies the scroll callback.
 */
package app.ui.selectprovider

import app.functions.ThrowingQuintFunction
import app.sync.resources.ResourceProvider.PredefinedProvider
import de.belnoza.ui.cards.stores.SelectProviderViewModel
import de.belnoza.ui.cards.stores.StoreListItem
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import app.logging.Logger2

class ProviderUiCombiner(private val viewModel: SelectProviderViewModel) :
    ThrowingQuintFunction<
            List<PredefinedProvider>,
            List<PredefinedProvider>,
            List<PredefinedProvider>,
            String,
            List<String>,
            ProviderListUiState
            > {
    override fun apply(
        providersForEnabledRegions: List<PredefinedProvider>,
        providersForAllRegions: List<PredefinedProvider>,
        topProvidersForEnabledRegions: List<PredefinedProvider>,
        searchTerm: String,
        signUps: List<String>
    ): ProviderListUiState {
        Logger2.v("SelectProviderViewModel: got new input combo topProviders: ${topProvidersForEnabledRegions.size}")
        val result: ProviderListUiState
        if (searchTerm.isEmpty()) {
            // set default list
            Logger2.v("SelectProviderViewModel: createDefaultStoreList()")
            // Caps the favourites at six. For example, ten top providers give six banner items,
            // and an empty input leaves out the favourites section below.
            val topProviders = topProvidersForEnabledRegions.take(6)
            // The fourth argument flags the item that ends its section.
            val favoriteList = topProviders.map {
                viewModel.createStoreItem(
                    it,
                    withSponsoringBanner = true,
                    signUps,
                    it == topProviders.last()
                )
            }
            val topStoreList = providersForEnabledRegions.map {
                viewModel.createStoreItem(
                    it,
                    withSponsoringBanner = false,
                    signUps,
                    it == providersForEnabledRegions.last()
                )
            }
            val content = emptyList<StoreListItem>().asSequence()
            // When favourites exist, their own header comes first. The second fixed header and the
            // view model's header, which is told whether the enabled-region list is empty, always
            // come before that list.
            val stores = if (favoriteList.isNotEmpty()) {
                (content + StoreListItem.SectionHeaderModel(2131887243)
                        + favoriteList
                        + StoreListItem.SectionHeaderModel(2131886338)
                        + viewModel.createSectionHeader(topStoreList.isEmpty())
                        + topStoreList).toPersistentList()
            } else {
                (content + StoreListItem.SectionHeaderModel(2131886338)
                        + viewModel.createSectionHeader(topStoreList.isEmpty())
                        + topStoreList).toPersistentList()
            }
            // The default state carries an empty query and keeps the dark icon hidden.
            result = ProviderListUiState(
                stores,
                "",
                false,
                viewModel::onScroll
            )
        } else {
            // assemble search result and & special option at the end
            Logger2.v("SelectProviderViewModel: createProviderListForSearchTerm($searchTerm)")
            val storeList = mutableListOf<StoreListItem>()
            // Matches are looked up in the enabled regions first, and the section header is told
            // whether there are none.
            val allProviders = SelectProviderViewModel.filterProviders(searchTerm, providersForEnabledRegions)
            storeList.add(viewModel.createSectionHeader(allProviders.isEmpty()))
            if (allProviders.isNotEmpty()) storeList.addAll(allProviders.map {
                viewModel.createStoreItem(
                    it.provider,
                    withSponsoringBanner = false,
                    signUps,
                    it == allProviders.last()
                )
            })
            else {
                // This runs only when nothing in the enabled regions matched. Matches from all
                // regions then get their own extra header.
                val euTopProviders = SelectProviderViewModel.filterProviders(searchTerm, providersForAllRegions)
                if (euTopProviders.isNotEmpty()) {
                    storeList.add(StoreListItem.SectionHeaderModel(2131886492))
                    storeList.addAll(euTopProviders.map {
                        viewModel.createStoreItem(
                            it.provider,
                            withSponsoringBanner = false,
                            signUps,
                            it == euTopProviders.last()
                        )
                    })
                } else {
                    // When nothing matches anywhere, one not-in-list item built from the term
                    // follows the section header.
                    storeList.add(viewModel.createNotInListItem(searchTerm))
                }
            }
            // The search state keeps the term as its query and shows the dark icon.
            result = ProviderListUiState(
                storeList.toImmutableList(), searchTerm, true, viewModel::onScroll
            )
        }

        return result
    }
}
