/*
 * Turns a per-entry key function into the index-based key lambda that items() expects, reading
 * regionList at each index.
 */
package app.settings.region

import app.region.RegionEntry

internal class RegionListItemMapper constructor(
    private val itemMapper: (RegionEntry) -> Any,
    private val regionList: List<RegionEntry>
) : (Int) -> Any {
    public override fun invoke(index: Int): Any {
        val region = regionList[index]
        return itemMapper(region)
    }
}
