/*
 * Forwards each location change into a Flowable emitter. Provider enable and disable events are
 * ignored, so they neither end nor fail the stream.
 */
package location2

import android.location.Location
import android.location.LocationListener
import io.reactivex.rxjava3.core.FlowableEmitter

class LocationListenerImpl(
    private val callback: FlowableEmitter<Location>
) : LocationListener {

    override fun onLocationChanged(location: Location) {
        callback.onNext(location)
    }

    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {}
}
