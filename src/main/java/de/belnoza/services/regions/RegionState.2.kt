package de.belnoza.services.regions

import de.belnoza.enums.Region
import unnamed.a

/**
 * Returns the enabled regions converted to the legacy [Region] format.
 */
fun RegionState.enabledRegionsLegacyFormat(): Set<Region> =
    this.enabledRegions.map { a.a(it) }.toSet()

/**
 * Returns enabled regions, but as string values and not as `de.belnoza.data.dtos.Region` objects.
 */
fun RegionState.enabledRegionsAsIsoAlpha2(): Set<String> =
    this.enabledRegions.map { it.value }.toSet()

/**
 * Returns true only if at least one region that is not [de.belnoza.data.dtos.Region.AIRLINE] is enabled
 */
fun RegionState.isAtLeastOneNonAirlineRegionEnabled(): Boolean {
    // An empty set, or one holding only AIRLINE, yields false once AIRLINE is removed.
    return enabledRegions.minus(de.belnoza.data.dtos.Region.AIRLINE).isNotEmpty()
}
