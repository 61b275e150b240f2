package start

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.google.android.gms.awareness.FenceClient
import com.google.android.gms.awareness.fence.FenceState
import org.robolectric.Shadows.shadowOf

/**
 * Puts the device at [latitude], [longitude], as its location sources report it: Play services' fused location
 * ([PlayLocation]), the system's location manager (its network provider, on) and Play services' Awareness (the
 * stand-in's FenceClient), which tells the app of each deployed location fence that the device enters or leaves, now
 * and when fences are deployed later. Each fence so changed is a line in [AppDriver.events].
 */
fun AppDriver.locate(latitude: Double, longitude: Double) = apply {
    PlayLocation.lastLocation = PlayLocation.at(latitude, longitude)
    val locations = shadowOf(app.getSystemService(LocationManager::class.java))
    locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
        this.latitude = latitude; this.longitude = longitude; accuracy = 10f
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })
    FenceClient.setDeviceLocation(app, latitude, longitude).forEach { (key, state) ->
        events += "location fence $key: the device is ${if (state == FenceState.TRUE) "inside" else "outside"}"
    }
}
