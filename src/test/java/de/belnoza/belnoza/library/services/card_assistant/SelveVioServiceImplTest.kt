package de.belnoza.belnoza.library.services.card_assistant

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import app.injection.AppComponent
import app.model.LoyaltyCardProvider
import app.model.LoyaltyKeyboardType
import app.model.LoyaltyProviderInputType
import app.settings3.AppComponentImpl
import app.sync6.SyncedData
import com.google.android.gms.awareness.FenceClient
import com.google.android.gms.awareness.fence.FenceState
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.PlayLocation
import org.robolectric.annotation.Config
import start.runEnqueuedWork
import androidx.work.WorkInfo
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlayLocation::class])
class SelveVioServiceImplTest {

    /** Adds a store of a provider to the backend's catalogue. */
    private fun addStore(provider: String, name: String, lat: Double, lng: Double) {
        val base = System.getProperty("belnoza.backend.url")!!.removeSuffix("backend/")
        val c = URL(base + "_server/stores").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use {
            it.write("""{"provider_id":"$provider","provider_name":"$name","store_id":"s1","title":"$name","lat":$lat,"lng":$lng}""".toByteArray())
        }
        assertEquals(204, c.responseCode)
    }

    /** A card of a store's provider, the card assistant on, and its fences deployed; returns the store fence's key. */
    private fun deployedStoreFence(d: AppDriver): String {
        shadowOf(d.app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        // the user is a kilometre from the store
        PlayLocation.lastLocation = PlayLocation.at(52.5290, 13.4050)
        val component = AppComponent.instance as AppComponentImpl
        val core = component.coreComponent
        addStore("rewe", "REWE", 52.5200, 13.4050)
        // the predefined provider, as the sync brings it
        core.syncedDataStoreProvider.get().save(
            SyncedData(
                CollectionPath("loyalty-card-providers").resource("rewe"),
                LoyaltyCardProvider(
                    listOf("rewe"), null, null, LoyaltyProviderInputType.BarcodeScanner2,
                    LoyaltyKeyboardType.AllKeyboardType.all, "REWE", emptyList(), true, null, emptyMap()
                )
            ),
            dto.json.ProviderCodecs.LOYALTY_CARD_PROVIDERS
        )
        val provider = core.providerRepositoryProvider.get().observeProviderByPath(CollectionPath("loyalty-card-providers").resource("rewe")).blockingFirst().getOrNull()!!
        val appStates = component.appStateManagerProvider.get().getAppState().test()
        val added = core.loyaltyCardServiceProvider.get().findOrAddCard(provider, "4711", null).test()
        d.idle(1000)
        // the user picks a region
        core.regionRepositoryProvider.get().enableRegion(app.model.Region2.allRegions.first { it.code == "DE" }).subscribe()
        repeat(50) { if (added.values().isEmpty()) d.idle(200) }
        added.assertValueCount(1)
        runBlocking { core.settingsServiceProvider.get().setSelveVioEnabled(true) }

        // the app state from the backend names the provider's store locations
        component.appStateManagerProvider.get().requestManualRefresh()
        repeat(50) { if (appStates.values().none { it.selveVioLocationSources?.containsKey("rewe") == true }) d.idle(200) }
        assertTrue(appStates.values().last().selveVioLocationSources!!.containsKey("rewe"))

        // what the card detail does after it showed a card; the deploy runs 15 minutes later
        component.selveVioRepositoryProvider.get().reset()
        assertEquals(WorkInfo.State.SUCCEEDED, d.runEnqueuedWork("card_assistant_fences_deploy_worker_DEFAULT").state)
        // GeoSabre's redeploy work deploys the stored fences near the user
        var fences = emptyMap<String, FenceState>()
        repeat(50) { if (fences.keys.none { it.startsWith("card_assistant##") }) { d.idle(200); fences = FenceClient.deployedFences() } }
        return fences.keys.single { it.startsWith("card_assistant##") }
    }


    private val AppDriver.notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Play services reports that the user is at the store (or has left it). */
    private fun AppDriver.report(key: String, state: Int) {
        assertTrue(FenceClient.reportFenceState(app, key, state))
        idle(1000)
    }

    @Test
    fun cardAssistantDeploysStoreFencesAndShowsTheCardNearAStore() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val key = deployedStoreFence(d)

        // the user stays at the store: Play services reports the fence
        d.report(key, FenceState.TRUE)
        repeat(50) { if (d.notifications.allNotifications.isEmpty()) d.idle(200) }
        val shown = d.notifications.allNotifications.single()
        assertEquals("REWE is nearby", shown.extras.getCharSequence("android.title").toString())
        assertEquals("card_assistant", shown.channelId)
    }

    @Test
    fun notHereRemovesTheNotificationAndSilencesThatStore() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val key = deployedStoreFence(d)
        d.report(key, FenceState.TRUE)
        repeat(50) { if (d.notifications.allNotifications.isEmpty()) d.idle(200) }

        // the user taps "Not here"
        d.notifications.allNotifications.single().actions.single().actionIntent.send()
        d.waitUntil(what = "the notification removed") { d.notifications.allNotifications.isEmpty() }
        assertTrue(d.notifications.allNotifications.isEmpty())

        // leaving and coming back to that store shows nothing
        d.report(key, FenceState.FALSE)
        d.report(key, FenceState.TRUE)
        d.idle(2000)
        assertTrue(d.notifications.allNotifications.isEmpty())
    }
}
