/*
 * Reduces a RegionState to just its set of enabled regions.
 */
package account.ui

import app.model.Region2 as Region
import app.region.RegionState

object RegionStateMapper : Fk.n_2<RegionState, Set<Region>> {
    override fun apply(t: RegionState): Set<Region> {
        return t.enabledRegions
    }
}
