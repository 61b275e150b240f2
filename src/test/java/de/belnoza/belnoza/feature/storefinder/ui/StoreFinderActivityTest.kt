package de.belnoza.belnoza.feature.storefinder.ui

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import app.cardlist.chooseRegion
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.main.MainActivity
import de.belnoza.ui.main.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.PlayLocation
import start.PlayMaps
import start.PlaySignIn
import java.util.concurrent.TimeUnit

/**
 * The store finder of a card's store, as the card detail opens it from its nearest store (with Play services on the
 * device): the stores that the backend has for the provider, nearest first with their distance, and one store's details.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlayMaps::class, PlayLocation::class, PlaySignIn.Availability::class])
class StoreFinderActivityTest {

    /** Adds a store of a provider to the backend's catalogue. */
    private fun addStore(id: String, title: String, lat: Double, lng: Double, address: String) = Catalog.post(
        "stores",
        """{"provider_id":"rewe","provider_name":"REWE","store_id":"$id","title":"$title","lat":$lat,"lng":$lng,"address":"$address"}"""
    )

    @Test
    fun storeFinderListsTheProvidersStoresAndOpensOnesDetails() {
        val d = AppDriver()
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // the device's location: a kilometre north of the nearer store
        PlayLocation.lastLocation = PlayLocation.at(52.5290, 13.4050)
        val locations = shadowOf(d.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 52.5290; longitude = 13.4050; accuracy = 10f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        addStore("far", "REWE Potsdam", 52.3906, 13.0645, "Brandenburger Str. 1, Potsdam")
        addStore("near", "REWE Mitte", 52.5200, 13.4050, "Alexanderplatz 1, Berlin")
        Catalog.post("loyalty-card-providers", """{"id": "rewe", "provider": {"name": "REWE", "regions": ["AT"],
            "input_type": "BARCODE_SCANNER", "keyboard_type": "NUMERIC", "visible_in_store_list": true}}""")
        // with Play services, a first start offers the onboarding, then the regions
        d.launch().waitFor(OnboardingActivity::class.java, "Get started", 30000).click("Get started")
            .waitFor(SettingsRegionActivity::class.java, "Austria").chooseRegion("Austria").waitFor(MainActivity::class.java)
        // the user has a card of the store
        val core = (AppComponent.instance as AppComponentImpl).coreComponent
        val path = CollectionPath("loyalty-card-providers").resource("rewe")
        d.waitUntil(what = "the store synced") { core.providerRepositoryProvider.get().observeProviderByPath(path).blockingFirst().getOrNull() != null }
        val provider = core.providerRepositoryProvider.get().observeProviderByPath(path).blockingFirst().getOrNull()!!
        core.loyaltyCardServiceProvider.get().findOrAddCard(provider, "4711", null).timeout(20, TimeUnit.SECONDS).blockingGet()

        // the card's detail shows the nearest store, which opens the store finder
        d.waitForView("REWE")
        d.click("REWE").waitFor(CardDetailActivity::class.java)
        d.waitForView("REWE Mitte")
        d.click("REWE Mitte")
        // the stores nearest first, on the map and in the list below it
        d.waitUntil(what = "the store finder's list") { d.activity is StoreFinderActivity && d.texts().filter { it.startsWith("REWE ") } == listOf("REWE Mitte", "REWE Potsdam") }
        assertEquals(listOf("REWE Mitte", "REWE Potsdam"), PlayMaps.markers)

        d.click("REWE Mitte")
        d.waitFor(StoreFinderDetailsActivity::class.java, "Alexanderplatz 1, Berlin")
        assertTrue(d.activity is StoreFinderDetailsActivity)
        // name, distance from the user (about 1 km) and address
        assertEquals(listOf("REWE Mitte", "1095 yd", "Alexanderplatz 1, Berlin"), d.texts())
    }
}
