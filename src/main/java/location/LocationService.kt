package location

import Lk.S_2
import Lk.k_2
import Pk.e_2
import Pk.t_2

interface LocationService {

    /**
     * Returns a shared stream of the current location state of the app.
     */
    fun getLocationState(): S_2<LocationState>

    /**
     * Returns the current location state once for the caller.
     */
    fun getLocationStateSingle(): k_2<LocationState>

    /**
     * Queues the background wifi location refresh under one fixed unique work name.
     */
    fun scheduleWifiRefresh()

    fun getLocationStateChanges(): e_2<LocationState>

    /**
     * Will return observable that returns wifi locations
     */
    fun getWifiLocationStates(): t_2<*>

}
