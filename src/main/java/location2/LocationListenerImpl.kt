package location2

import android.location.Location
import android.location.LocationListener

class LocationListenerImpl(
    private val callback: Lk.f_2.a_2<Location>
) : LocationListener {

    override fun onLocationChanged(location: Location) {
        callback.d(location)
    }

    /**
     * Provider on/off changes are ignored; only location changes reach the callback.
     */
    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {}
}
