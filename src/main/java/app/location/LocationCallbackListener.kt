/*
 * Bridges LocationManager callbacks into an Rx emitter. Each location update is pushed with
 * onNext, and provider enable or disable events are ignored, so they never end the stream.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import io.reactivex.rxjava3.core.FlowableEmitter

class LocationCallbackListener(
    private val emitter: FlowableEmitter<Location>
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        emitter.onNext(location)
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }
}
