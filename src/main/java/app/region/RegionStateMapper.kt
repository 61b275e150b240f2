/*
 * Turns a region state into a flat entry list: every region becomes an entry carrying its enabled
 * flag and its assets.
 */
package app.region

import io.reactivex.rxjava3.functions.Function

object RegionStateMapper : Function<RegionState, List<RegionEntry>> {
    override fun apply(regionState: RegionState): List<RegionEntry> {
        val enabledEntries = regionState.enabledRegions.map { region ->
            RegionEntry(
                region = region,
                enabled = true,
                assets = region.toAssets()
            )
        }
        val disabledEntries = regionState.disabledRegions.map { region ->
            RegionEntry(
                region = region,
                enabled = false,
                assets = region.toAssets()
            )
        }
        // disabled entries come first, followed by the enabled ones
        return disabledEntries + enabledEntries
    }
}
