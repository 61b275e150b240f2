package regionfunctions

import app.model.EnabledRegion
import app.model.Region2
import io.reactivex.rxjava3.functions.Function
import sync.SyncedData

/**
 * Keeps every stored entry of [region], so duplicates left by enabling it more than once are
 * found too.
 */
class RegionDisableFunction(private val region: Region2) :
    Function<List<SyncedData<EnabledRegion>>, List<SyncedData<EnabledRegion>>> {
    override fun apply(enabledRegions: List<SyncedData<EnabledRegion>>): List<SyncedData<EnabledRegion>> =
        enabledRegions.filter { it.data.value == region }
}
