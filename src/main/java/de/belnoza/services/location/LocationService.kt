package de.belnoza.services.location

import unnamed.bak
import unnamed.bbc

interface LocationService {
    /**
     * Emits a new state only when a location moves more than distanceMeters.
     */
    fun getFilteredLocationStateFeed(distanceMeters: Long): bak<LocationState>
    val locationStateFeed: bak<LocationState>
    fun getLocationStateSingle(): bbc<LocationState>
    fun schedulePeriodicWifiLocationRefresh()
    fun refreshWifiLocation(): bbc<Boolean>
}
