package de.belnoza.services.location

import io.reactivex.Observable
import io.reactivex.Single

interface LocationService {
    /**
     * Emits a new state only when a location moves more than distanceMeters.
     */
    fun getFilteredLocationStateFeed(distanceMeters: Long): Observable<LocationState>
    val locationStateFeed: Observable<LocationState>
    fun getLocationStateSingle(): Single<LocationState>
    fun schedulePeriodicWifiLocationRefresh()
    fun refreshWifiLocation(): Single<Boolean>
}
