/*
 * Reduces the region state to the set of enabled region codes, so duplicate codes collapse into
 * one.
 */
package app.loyalty

import app.region.RegionState

object RegionStateMapper : io.reactivex.rxjava3.functions.Function<RegionState, Set<String>> {
    override fun apply(regionState: RegionState): Set<String> = regionState.enabledRegions.mapTo(HashSet()) { it.code }
}
