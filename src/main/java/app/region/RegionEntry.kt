/*
 * One display row: a region, whether it is enabled, and its name and flag resources.
 */
package app.region

import app.model.Region2 as Region

data class RegionEntry(
    val region: Region,
    val enabled: Boolean,
    val assets: RegionAsset
)
