/*
 * Maps each LocationState to an Option holding its wifiLocation.
 */
package analytics.global

import app.location.wifi.LocationState
import app.util.monad.Option
import b50.n_2

// extract the wifiLocation
object FeedValueMapper : n_2<LocationState, Option<String>> {
    /**
     * There is no null check here, so Option.of alone decides what a missing wifiLocation becomes.
     */
    override fun apply(it: LocationState) = Option.of(it.wifiLocation)
}
