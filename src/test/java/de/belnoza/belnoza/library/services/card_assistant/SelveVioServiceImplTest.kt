package de.belnoza.belnoza.library.services.card_assistant

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.cardlist.chooseRegion
import backend.Catalog
import com.google.android.gms.awareness.FenceClient
import com.google.android.gms.awareness.fence.FenceState
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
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
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a tall screen: the region screen lists Germany
@Config(shadows = [PlayLocation::class], qualifiers = "h1200dp")
class SelveVioServiceImplTest {

    /**
     * A card of a store's provider, the card assistant on, and its fences deployed after the user showed the card; returns
     * the store fence's key.
     */
    private fun deployedStoreFence(d: AppDriver): String {
        shadowOf(d.app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        // the user is a kilometre from the store; the backend knows the provider and its store
        PlayLocation.lastLocation = PlayLocation.at(52.5290, 13.4050)
        Catalog.post("stores", """{"provider_id":"rewe","provider_name":"REWE","store_id":"s1","title":"REWE","lat":52.5200,"lng":13.4050}""")
        Catalog.post("loyalty-card-providers", """{"id": "rewe", "provider": {"name": "REWE", "regions": [],
            "input_type": "BARCODE_SCANNER", "keyboard_type": "NUMERIC", "visible_in_store_list": true}}""")
        // the user picks a region, and goes to the card list
        d.launch().waitFor(SettingsRegionActivity::class.java, "Germany", 40000).chooseRegion("Germany").waitFor(MainActivity::class.java)
        val component = AppComponent.instance as AppComponentImpl
        val core = component.coreComponent
        val path = CollectionPath("loyalty-card-providers").resource("rewe")
        d.waitUntil(what = "the store synced") { core.providerRepositoryProvider.get().observeProviderByPath(path).blockingFirst().getOrNull() != null }
        val provider = core.providerRepositoryProvider.get().observeProviderByPath(path).blockingFirst().getOrNull()!!
        core.loyaltyCardServiceProvider.get().findOrAddCard(provider, "4711", null).timeout(20, TimeUnit.SECONDS).blockingGet()
        runBlocking { core.settingsServiceProvider.get().setSelveVioEnabled(true) }

        // the user opens the app (the system gives its window the focus): the app state from the backend names the
        // provider's store locations
        val appStates = component.appStateManagerProvider.get().getAppState().test()
        d.activity.onWindowFocusChanged(true)
        d.waitUntil(what = "the store locations") { appStates.values().any { it.selveVioLocationSources?.containsKey("rewe") == true } }

        // the user shows the card: the card detail resets the card assistant, whose deploy runs 15 minutes later
        d.waitForView("REWE")
        d.click("REWE").waitFor(CardDetailActivity::class.java)
        val deploy = "card_assistant_fences_deploy_worker_DEFAULT"
        d.waitUntil(what = "the deploy scheduled") {
            WorkManager.getInstance(d.app).getWorkInfosForUniqueWork(deploy).get().any { !it.state.isFinished }
        }
        assertEquals(WorkInfo.State.SUCCEEDED, d.runEnqueuedWork(deploy).state)
        // GeoSabre's redeploy work deploys the stored fences near the user
        d.waitUntil(what = "the store fence deployed") { FenceClient.deployedFences().keys.any { it.startsWith("card_assistant##") } }
        return FenceClient.deployedFences().keys.single { it.startsWith("card_assistant##") }
    }

    private val AppDriver.notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Play services reports that the user is at the store (or has left it). */
    private fun AppDriver.report(key: String, state: Int) {
        assertTrue(FenceClient.reportFenceState(app, key, state))
        idle(1000)
    }

    @Test
    fun cardAssistantDeploysStoreFencesAndShowsTheCardNearAStore() {
        val d = AppDriver()
        val key = deployedStoreFence(d)

        // the user stays at the store: Play services reports the fence
        d.report(key, FenceState.TRUE)
        d.waitUntil(what = "the card's notification") { d.notifications.allNotifications.isNotEmpty() }
        val shown = d.notifications.allNotifications.single()
        assertEquals("REWE is nearby", shown.extras.getCharSequence("android.title").toString())
        assertEquals("card_assistant", shown.channelId)
    }

    @Test
    fun notHereRemovesTheNotificationAndSilencesThatStore() {
        val d = AppDriver()
        val key = deployedStoreFence(d)
        d.report(key, FenceState.TRUE)
        d.waitUntil(what = "the card's notification") { d.notifications.allNotifications.isNotEmpty() }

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
