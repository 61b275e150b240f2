package de.belnoza.belnoza.feature.storefinder.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import analytics.store.DisplaySource
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.BackendServer
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.PlayMaps
import java.net.HttpURLConnection
import java.net.URL

/**
 * The store finder of a card's store (as the card detail opens it): the stores that the backend has for the provider,
 * nearest first with their distance, and one store's details.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlayMaps::class])
class StoreFinderActivityTest {

    /** Adds a store of a provider to the backend's catalogue. */
    private fun addStore(id: String, title: String, lat: Double, lng: Double, address: String) {
        val base = System.getProperty(BackendServer.BACKEND_URL_SETTING)!!.removeSuffix("backend/")
        val c = URL(base + "_server/stores").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use {
            it.write("""{"provider_id":"rewe","provider_name":"REWE","store_id":"$id","title":"$title","lat":$lat,"lng":$lng,"address":"$address"}""".toByteArray())
        }
        assertEquals(204, c.responseCode)
    }

    @Test
    fun storeFinderListsTheProvidersStoresAndOpensOnesDetails() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // the device's network location: a kilometre north of the nearer store
        val locations = shadowOf(d.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 52.5290; longitude = 13.4050; accuracy = 10f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        addStore("far", "REWE Potsdam", 52.3906, 13.0645, "Brandenburger Str. 1, Potsdam")
        addStore("near", "REWE Mitte", 52.5200, 13.4050, "Alexanderplatz 1, Berlin")
        (AppComponent.instance as AppComponentImpl).appStateManagerProvider.get().requestManualRefresh()
        d.idle(1000)

        d.open(Intent(d.app, StoreFinderActivity::class.java).putExtra("store_id", "rewe").putExtra("source", DisplaySource.CARD))
        d.waitFor(StoreFinderActivity::class.java, "REWE Mitte")
        // the stores nearest first, on the map and in the list below it
        assertEquals(listOf("REWE Mitte", "REWE Potsdam"), d.texts().filter { it.startsWith("REWE") })
        assertEquals(listOf("REWE Mitte", "REWE Potsdam"), PlayMaps.markers)

        d.click("REWE Mitte")
        d.waitFor(StoreFinderDetailsActivity::class.java, "Alexanderplatz 1, Berlin")
        assertTrue(d.activity is StoreFinderDetailsActivity)
        // name, distance from the user (about 1 km) and address
        assertEquals(listOf("REWE Mitte", "1095 yd", "Alexanderplatz 1, Berlin"), d.texts())
    }
}
