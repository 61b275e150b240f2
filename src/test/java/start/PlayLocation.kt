package start

import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Stands in for the device's Play services location (Robolectric has no Play services to answer the real client):
 * the fused location client's last location is the one a test sets in [lastLocation]; the client's other calls
 * are not answered. Use with @Config(shadows = [PlayLocation::class]).
 */
@Implements(LocationServices::class)
class PlayLocation {
    companion object {
        @Volatile
        var lastLocation: Location? = null

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(PlayLocation::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                when (method.name) {
                    "getLastLocation" -> Tasks.forResult(lastLocation)
                    else -> throw UnsupportedOperationException("PlayLocation: ${method.name}")
                }
            } as FusedLocationProviderClient

        /** A location as Play services reports it. */
        fun at(latitude: Double, longitude: Double) = Location("fused").apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 10f
            time = System.currentTimeMillis()
        }
    }
}
