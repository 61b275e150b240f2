package de.belnoza.belnoza.feature.dev.ui

import android.Manifest
import android.content.Intent
import androidx.work.WorkManager
import backend.Catalog
import backend.launchToMain
import com.google.android.gms.maps.model.LatLng
import geo.fence.GeoFenceManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.PlayLocation
import start.PlayMaps
import start.runEnqueuedWork

/**
 * The fence map, started by its intent once the app has stored the offers' store fences: a tap on the map near the
 * store puts the stored fences around that point on the map, one marker each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlayLocation::class, PlayMaps::class])
class DevFenceDebugActivityTest {

    @Test
    fun tappingTheMapNearTheStoreShowsItsFence() {
        val app = AppDriver()
        // the coffee offer of the catalogue has a location notification with a fence around a store in Berlin
        Catalog.seed()
        shadowOf(app.app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        PlayLocation.lastLocation = PlayLocation.at(52.5200, 13.4050)
        app.launchToMain()

        // the main screen schedules the fence deploy; run it until the offers' fences are stored
        val fences = GeoFenceManager.getInstance(app.app)
        val deploy = "offer_location_notification_fences_deploy_worker"
        val work = WorkManager.getInstance(app.app)
        app.waitUntil(30000, "the fence deploy scheduled") { work.getWorkInfosForUniqueWork(deploy).get().isNotEmpty() }
        app.waitUntil(60000, "the offer fences stored") {
            runBlocking { fences.getAllFencesForDbg() }.isNotEmpty() || run { app.runEnqueuedWork(deploy); false }
        }
        val stored = runBlocking { fences.getAllFencesForDbg() }.keys.map { it.tag }

        app.open(Intent(app.app, DevFenceDebugActivity::class.java))
        app.waitFor(DevFenceDebugActivity::class.java)
        PlayMaps.click(LatLng(52.5200, 13.4050))
        app.waitUntil(30000, "the fences on the map") { PlayMaps.markers.isNotEmpty() }
        assertEquals(stored, PlayMaps.markers.toList())
    }
}
