package app.fence

import android.Manifest
import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import com.google.android.gms.awareness.FenceClient
import de.belnoza.syncclient.path.CollectionPath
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
import start.runEnqueuedWork

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlayLocation::class])
class WalkInServiceImplTest {

    /** A walk-in tracking campaign at the backend around one store, for the cards of [provider]. */
    private fun addCampaign(id: String, provider: String, lat: Double, lng: Double, validUntil: String = "2099-12-31T23:59:59.000Z") =
        Catalog.post(
            "walkin-campaigns",
            """{"campaign_id":"$id","provider_id":"$provider","provider_name":"$provider","fence_minimum_dwelling_time_seconds":60,
            "fence_radius_meters":80,"targeting":{"provider_ids":["$provider"]},"valid_from":"2020-01-01T00:00:00.000Z",
            "valid_until":"$validUntil","locations":[{"store_location_handle":"$id-store","lat":$lat,"lng":$lng}]}"""
        )

    @Test
    fun nightlyRefreshPutsWalkInFencesAroundTheStoresOfTheUsersCards() {
        val driver = AppDriver()
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        PlayLocation.lastLocation = PlayLocation.at(52.5200, 13.4050)
        // campaigns at stores near the user: one for a provider the user has a card of, one for another, one that has ended
        addCampaign("fresh-market-walkin", "fresh-market", 52.5219, 13.4132)
        addCampaign("city-books-walkin", "city-books", 52.5210, 13.4100)
        addCampaign("fresh-market-summer", "fresh-market", 52.5230, 13.4110, validUntil = "2021-01-01T00:00:00.000Z")
        // the provider of the user's card, in the backend's catalogue
        Catalog.post("loyalty-card-providers", """{"id": "fresh-market", "provider": {"name": "Fresh Market", "regions": [],
            "input_type": "BARCODE_SCANNER", "keyboard_type": "ALL", "visible_in_store_list": true}}""")
        driver.launchToMain()
        val core = (AppComponent.instance as AppComponentImpl).coreComponent
        val path = CollectionPath("loyalty-card-providers").resource("fresh-market")
        driver.waitUntil(what = "the store synced") { core.providerRepositoryProvider.get().observeProviderByPath(path).blockingFirst().getOrNull() != null }
        val provider = core.providerRepositoryProvider.get().observeProviderByPath(path).blockingFirst().getOrNull()!!
        core.loyaltyCardServiceProvider.get().findOrAddCard(provider, "4711", null).blockingGet()

        // the user opens the app (the system gives its window the focus): it refreshes the app state, which names the
        // campaigns' sources
        val appStates = (AppComponent.instance as AppComponentImpl).appStateManagerProvider.get().getAppState().test()
        driver.activity.onWindowFocusChanged(true)
        driver.waitUntil(what = "the campaigns' sources") { appStates.values().any { it.walkinTrackingSources.size == 3 } }
        // at night, the app-state refresh, scheduled after the device booted, fetches the campaigns and deploys their fences
        driver.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(driver.app.packageName))
        // (handled once the app has scheduled its work again, the engagement notifications too)
        driver.waitUntil(what = "the boot handled") {
            WorkManager.getInstance(driver.app).getWorkInfosForUniqueWork("activation_notification_work").get().isNotEmpty()
        }
        // (the fence redeploy that the boot started is done: a redeploy asked for while one is pending is dropped)
        driver.waitUntil(what = "the boot's fence redeploy done") {
            WorkManager.getInstance(driver.app).getWorkInfosForUniqueWork("geosabre:fence_redeploy_work").get().all { it.state.isFinished }
        }
        assertEquals(WorkInfo.State.ENQUEUED, driver.runEnqueuedWork("daily_app_state_refresh_work", 30000).state)
        // GeoSabre's redeploy work deploys the stored fences near the user
        driver.waitUntil(what = "the walk-in fences deployed") { FenceClient.deployedFences().keys.any { it.startsWith("walk_in##") } }
        val fences = FenceClient.deployedFences()
        val walkIn = fences.keys.filter { it.startsWith("walk_in##") }
        assertEquals(fences.keys.toString(), 1, walkIn.size)
        // the fence of the campaign for the user's card, around its store
        assertTrue(walkIn.single(), walkIn.single().endsWith("fresh-market-walkin-fresh-market-walkin-store"))
    }
}
