/*
 * Reports whether region setup has produced at least one enabled region.
 */
package migration.wall

import app.region.RegionState

internal object EnsureRegionInitializedContinuation {
    fun run(regionState: RegionState): Boolean {
        return regionState.enabledRegions.isNotEmpty()
    }
}
