/*
 * Ranks predefined providers by how many of the enabled regions they cover, in descending order.
 */
package app.cards.edit

import dto.json.ResourceProvider

class RegionOverlapComparator(private val enabledRegions: Set<*>) :
    Comparator<ResourceProvider.PredefinedProvider> {

    /**
     * Recomputes both counts on every comparison. intersect returns a set, so a region listed
     * twice counts once.
     */
    override fun compare(o1: ResourceProvider.PredefinedProvider, o2: ResourceProvider.PredefinedProvider): Int {
        val aNrReaches = o1.details().regions.intersect(enabledRegions).size
        val bNrReaches = o2.details().regions.intersect(enabledRegions).size
        // The arguments are swapped to give descending order. Example: o1 reaches 3 regions and o2
        // reaches 1, so compareValues(1, 3) is negative and o1 sorts first.
        return compareValues(bNrReaches, aNrReaches)
    }
}
