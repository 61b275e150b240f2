package location

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface LocationService {

    /**
     * Returns a shared stream of the current location state of the app.
     */
    fun getLocationState(): Flowable<LocationState>

    /**
     * Returns the current location state once for the caller.
     */
    fun getLocationStateSingle(): Single<LocationState>

    /**
     * Queues the background wifi location refresh under one fixed unique work name.
     */
    fun scheduleWifiRefresh()

    fun getLocationStateChanges(): Single<LocationState>

    /**
     * Will return observable that returns wifi locations
     */
    fun getWifiLocationStates(): Single<Boolean>

}
