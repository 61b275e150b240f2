/*
 * Orders predefined providers by how many of their regions are enabled and returns a new sorted
 * list.
 */
package de.belnoza.ui.cards.edit

import de.belnoza.common.data.WrappedProvider
import de.belnoza.data.dtos.Region
import io.reactivex.functions.BiFunction

// Providers sharing more regions with the enabled ones come first.
internal object ProvidersSortedByRegionMatch : BiFunction<Set<Region>, List<WrappedProvider.PredefinedProvider>, List<WrappedProvider.PredefinedProvider>> {

    /**
     * Comparing p2 to p1 sorts in descending order. With enabled {A, B}, a provider covering {A,
     * B} scores 2 and comes before one covering {A}, which scores 1. sortedWith is stable, so
     * equal scores keep their input order.
     */
    override fun apply(enabledRegions: Set<Region>, matchingProviders: List<WrappedProvider.PredefinedProvider>) =
            matchingProviders.sortedWith(kotlin.Comparator { p1, p2 ->
                (p2.data.regions.intersect(enabledRegions).size)
                        .compareTo(p1.data.regions.intersect(enabledRegions).size)
            })
}
