/*
 * Maps a location state to an Option of its device location, typed as Any; nothing else in the
 * state is read.
 */
package analytics.global

import app.location.wifi.LocationState
import app.rx.Function2
import app.util.monad.Option

internal object ConsentStateMapper : Function2<LocationState, Option<Any>> {
  override fun apply(locationState: LocationState): Option<Any> =
      Option.of(locationState.deviceLocation)
}
