package de.belnoza.services.regions

import com.google.gson.annotations.SerializedName
import de.belnoza.data.dtos.Region
import de.belnoza.enums.Region as LegacyRegion

/**
 * Represents the current state of enabled and disabled regions
 */
data class RegionState(val enabledRegions: Set<Region>,
                       val disabledRegions: Set<Region>) {
}

/**
 * Returns the enabled regions converted to the legacy [LegacyRegion] format.
 */
fun RegionState.enabledRegionsLegacyFormat(): Set<LegacyRegion> =
    this.enabledRegions.mapNotNull { toLegacyRegion(it) }.toSet()

/**
 * The legacy region whose serialized name is the region's value ("airline" for AIRLINE); null for
 * a region the legacy enum does not know.
 */
private fun toLegacyRegion(region: Region): LegacyRegion? =
    LegacyRegion.values().firstOrNull {
        LegacyRegion::class.java.getField(it.name).getAnnotation(SerializedName::class.java)!!.value.equals(region.value, ignoreCase = true)
    }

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
