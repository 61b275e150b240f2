package de.belnoza.belnoza.library.services.location

import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.runEnqueuedWork

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WifiLocationRefreshWorkerTest {

    @Test
    fun mainScreenSchedulesTheDailyRefreshThatStoresTheNetworksLocation() {
        val d = AppDriver()
        // the device is on a Wi-Fi network
        shadowOf(d.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        // the backend knows where the device's network is
        Catalog.post("geoip", """{"ip":"127.0.0.1","lat":48.2082,"lng":16.3738,"accuracy_meters":3000,"city":"Vienna","country":"AT"}""")
        d.launchToMain()

        // the main screen schedules the daily refresh, on an unmetered network, once it has settled
        val workManager = WorkManager.getInstance(d.app)
        d.waitUntil(what = "the refresh work") { workManager.getWorkInfosForUniqueWork("daily_wifi_location_refresh_work").get().isNotEmpty() }
        val scheduled = workManager.getWorkInfosForUniqueWork("daily_wifi_location_refresh_work").get().single()
        assertEquals(NetworkType.UNMETERED, scheduled.constraints.requiredNetworkType)
        val storage = (AppComponent.instance as AppComponentImpl).coreComponent.locationStorageProvider.get()
        assertTrue(storage.observeSyncLocation().blockingFirst().getOrNull() == null)

        // its day has come: the worker asks the backend where the network is and stores that place
        val started = System.currentTimeMillis()
        assertEquals(WorkInfo.State.ENQUEUED, d.runEnqueuedWork("daily_wifi_location_refresh_work", 20000).state)
        val stored = storage.observeSyncLocation().blockingFirst().getOrNull()!!
        assertEquals(48.2082, stored.latitude, 1e-6)
        assertEquals(16.3738, stored.longitude, 1e-6)
        // as found now, so that a later refresh can tell whether the device has moved since
        assertTrue(stored.time >= started)
    }
}
