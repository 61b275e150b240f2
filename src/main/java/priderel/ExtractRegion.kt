/*
 * Reduces region state to its enabled regions, typed as Any for combining.
 */
package priderel

import app.region.RegionState
import io.reactivex.rxjava3.functions.Function

object ExtractRegion : Function<RegionState, Any> {

    override fun apply(regionState: RegionState): Any {

        return regionState.enabledRegions
    }
}
