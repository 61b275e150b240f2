/*
 * Flattens a region state into one list of display entries, enabled regions first and then
 * disabled ones, each flagged accordingly and given its resource assets.
 */
package app.region

object RegionEntriesMapper : io.reactivex.rxjava3.functions.Function<RegionState, List<RegionEntry>> {
    override fun apply(regionState: RegionState): List<RegionEntry> {
        return regionState.enabledRegions.map { region ->
            RegionEntry(
                region = region,
                enabled = true,
                assets = region.toAssets()
            )
        } + regionState.disabledRegions.map { region ->
            RegionEntry(
                region = region,
                enabled = false,
                assets = region.toAssets()
            )
        }
    }
}
