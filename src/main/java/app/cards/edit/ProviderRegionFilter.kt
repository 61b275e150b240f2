/*
 * Orders predefined providers so that those reaching the most enabled regions come first.
 */
package app.cards.edit

import io.reactivex.rxjava3.functions.BiFunction
import dto.json.ResourceProvider

private object ProviderRegionFilter :
    BiFunction<Set<*>, List<ResourceProvider.PredefinedProvider>, List<ResourceProvider.PredefinedProvider>> {
    /**
     * This only sorts; no provider is removed. sortedWith is stable, so providers with equal
     * counts keep their incoming order.
     */
    override fun apply(
        enabledRegions: Set<*>,
        matchingProviders: List<ResourceProvider.PredefinedProvider>
    ) = matchingProviders.sortedWith(RegionOverlapComparator(enabledRegions))
}
