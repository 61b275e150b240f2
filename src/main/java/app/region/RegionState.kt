/*
 * Splits regions into the enabled set and the remaining disabled set.
 */
package app.region

import app.model.Region2 as Region

data class RegionState(val enabledRegions: Set<Region>, val disabledRegions: Set<Region>)
