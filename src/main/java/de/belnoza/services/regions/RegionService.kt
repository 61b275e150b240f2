package de.belnoza.services.regions

import de.belnoza.data.dtos.Region

import unnamed.bae
import unnamed.bak
import unnamed.bbc

interface RegionService {

    fun autoInitRegionsIfNoRegionIsSet(): bbc<Boolean>

    fun enableRegion(region: Region): bae

    fun disableRegion(region: Region): bae

    fun getRegionStateFeed(): bak<RegionState>

    /**
     * Returns directly rather than through a stream; name and flag are plain Int values.
     */
    fun getAsset(region: Region): RegionAsset

}
