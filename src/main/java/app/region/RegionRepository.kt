/*
 * Contract for reading which regions are enabled or disabled and for switching a region on or off,
 * exposed as RxJava streams and completables.
 */
package app.region

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import app.model.Region2 as Region

interface RegionRepository {
    fun disableRegion(region: Region): Completable
    fun enableRegion(region: Region): Completable
    fun observeState(): Flowable<RegionState>
    fun observeStateFlow(): Single<*>
    fun observeRegionEntries(): Flowable<*>
}
