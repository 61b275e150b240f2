/*
 * Exposes device and IP-based location as a shared stream, a filtered stream, a one-shot read and
 * a daily refresh.
 */
package de.belnoza.services.location

import io.reactivex.Flowable
import io.reactivex.Single

interface LocationService {
    fun getFilteredLocationStateFeed(distanceMeters: Long): Flowable<LocationState>
    val locationStateFeed: Flowable<LocationState>
    fun getLocationStateSingle(): Single<LocationState>
    fun schedulePeriodicWifiLocationRefresh()
    fun refreshWifiLocation(): Single<Boolean>
}
