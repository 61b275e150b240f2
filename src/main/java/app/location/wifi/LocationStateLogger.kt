/*
 * Logs every combined location state before it is replayed to subscribers.
 */
package app.location.wifi

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

internal object LocationStateLogger : Consumer<LocationState> {
    override fun accept(locationState: LocationState) {
        Logger.info("LocationServiceImpl: current location state: $locationState")
    }
}
