/*
 * Tests a region state: true only when none of the given regions is among its enabled regions, so
 * an empty values list always passes.
 */
package app.api

import b50.n_2
import app.model.Region2
import app.region.RegionState

class NoOverlapPredicate(val values: List<Region2>) : n_2<RegionState, Boolean>
{
    override fun apply(it: RegionState): Boolean
    {
        // The intersection is computed on a copy, so values itself is left unchanged.
        val temp = HashSet(values)
        temp.retainAll(it.enabledRegions)

        return temp.isEmpty()
    }
}
