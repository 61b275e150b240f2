/*
 * Extracts the set of enabled regions from a region state, for use as an RxJava mapping step.
 */
package de.belnoza.ui.cards.edit

import de.belnoza.data.dtos.Region
import de.belnoza.services.regions.RegionState
import io.reactivex.functions.Function

internal object EnabledRegionsOf : Function<RegionState, Set<Region>> {
    override fun apply(regionState: RegionState) = regionState.enabledRegions
}
