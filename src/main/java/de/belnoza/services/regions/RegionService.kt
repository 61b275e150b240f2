/*
 * Declares region operations as Rx types: enable and disable complete without a value, while
 * region state is observed through a Flowable stream.
 */
package de.belnoza.services.regions

import de.belnoza.data.dtos.Region

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface RegionService {

    fun autoInitRegionsIfNoRegionIsSet(): Single<Boolean>

    fun enableRegion(region: Region): Completable

    fun disableRegion(region: Region): Completable

    val regionStateFeed: Flowable<RegionState>

    fun getAsset(region: Region): RegionAsset

}
