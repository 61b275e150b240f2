/*
 * Logs each LocationState it receives at debug level, using the data class's string form.
 */
package location

import app.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

object CurrentLocationStateLogger : Consumer<LocationState> {
    override fun accept(locationState: LocationState) {
        Logger2.debug("LocationServiceImpl: current location state: $locationState")
    }
}
