/*
 * Exposes location states built from device and Wi-Fi locations, one-shot lookups of them, and
 * scheduling of the periodic Wi-Fi refresh.
 */
package app.location.wifi

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface LocationService {

    val locationState: Flowable<LocationState>

    fun locationUpdates(): Flowable<LocationState>

    fun scheduleWifiRefresh()

    fun observeLocationStates(): Single<LocationState>

    fun observeLocation(): Single<Boolean>
}
