/*
 * Keys each list item by its region code, and lazy lists require these keys to be unique.
 */
package app.settings.region

import app.region.RegionEntry

internal object RegionEntryIdMapper : (RegionEntry) -> Any {
    public override fun invoke(regionEntry: RegionEntry): Any = regionEntry.region.code
}
