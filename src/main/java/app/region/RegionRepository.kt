package app.region

import app.model.Region

/**
 * Reads and toggles which regions are enabled, exposing the state as streams.
 */
interface RegionRepository {
    fun disableRegion(region: Region): Kk.f_2<*>
    fun enableRegion(region: Region): Kk.d_2
    fun observeState(): Bk.f_2<RegionState>
    fun observeStateFlow(): Pk.h_2<*, *>
    fun observeRegionEntries(): Lk.H_2<*, *>
}
