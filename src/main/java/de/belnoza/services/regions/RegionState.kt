package de.belnoza.services.regions

import de.belnoza.data.dtos.Region

/**
 * Represents the current state of enabled and disabled regions
 */
data class RegionState(val enabledRegions: Set<Region>,
                       val disabledRegions: Set<Region>) {
}
