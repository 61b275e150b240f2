/*
 * Immutable row data pairing a Region with its enabled flag and its RegionAsset.
 */
package de.belnoza.ui.parts.recycler_view.renderers.region

import de.belnoza.data.dtos.Region
import de.belnoza.services.regions.RegionAsset

data class RegionEntry(val region: Region,
					   val enabled: Boolean,
					   val assets: RegionAsset)
