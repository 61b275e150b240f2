package de.belnoza.belnoza.library.services.offers.location_notification

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.injection.AppComponent
import app.offers.locationnotification.OfferLocationNotificationSpec
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import com.google.android.gms.awareness.FenceClient
import com.google.android.gms.awareness.fence.FenceState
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlayLocation::class])
class OfferLocationNotificationServiceImplTest {

    @Test
    fun offerFencesAreDeployedAndEnteringOneShowsTheOffersNotification() {
        val driver = AppDriver()
        // the coffee offer of the catalogue has a location notification with a fence around a store
        Catalog.seed()
        shadowOf(driver.app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        // the user is a few hundred metres from the store
        PlayLocation.lastLocation = PlayLocation.at(52.5200, 13.4050)
        driver.launchToMain()

        // the main screen schedules the daily fence deploy; it runs once the offers have come with the sync
        val work = WorkManager.getInstance(driver.app)
        driver.waitUntil(what = "the fence deploy work") { work.getWorkInfosForUniqueWork("offer_location_notification_fences_deploy_worker").get().isNotEmpty() }
        driver.waitUntil(what = "the offer from the sync") {
            (AppComponent.instance as AppComponentImpl).offerServiceProvider.get().getOfferByKey("fresh-market-coffee").blockingGet().value != null
        }
        assertEquals(WorkInfo.State.ENQUEUED, driver.runEnqueuedWork("offer_location_notification_fences_deploy_worker").state)
        // GeoSabre's redeploy work deploys the stored fences near the user
        driver.waitUntil(what = "the offer fence deployed") { FenceClient.deployedFences().keys.any { it.startsWith("offer_location_notification##") } }
        val key = FenceClient.deployedFences().keys.single { it.startsWith("offer_location_notification##") }

        // Play services reports that the user is at the store
        assertTrue(FenceClient.reportFenceState(driver.app, key, FenceState.TRUE))
        val notifications = shadowOf(driver.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        driver.waitUntil(what = "the offer's notification") { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Fresh Market is nearby", shown.extras.getCharSequence("android.title").toString())
        assertEquals("2 for 1 on all coffee today", shown.extras.getCharSequence("android.text").toString())
        // tapping it hands the app's receiver the offer's link
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals("open", open.getStringExtra("action"))
        assertEquals("/offers/fresh-market-coffee", android.net.Uri.parse(open.getStringExtra("offer_open_scheme")).path)

        // leaving the store takes the notification away; coming back within the display cool-down shows none
        assertTrue(FenceClient.reportFenceState(driver.app, key, FenceState.FALSE))
        driver.waitUntil(what = "the notification taken away") { notifications.allNotifications.isEmpty() }
        assertTrue(FenceClient.reportFenceState(driver.app, key, FenceState.TRUE))
        driver.idle(2000)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun dismissingTheOffersNotificationStoresTheClearedCoolDown() {
        val driver = AppDriver()
        Catalog.seed()
        shadowOf(driver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        driver.launchToMain()
        val component = AppComponent.instance as AppComponentImpl
        driver.waitUntil(what = "the offer from the sync") {
            component.offerServiceProvider.get().getOfferByKey("fresh-market-coffee").blockingGet().value != null
        }
        val offer = component.offerServiceProvider.get().getOfferByKey("fresh-market-coffee").blockingGet().value!!

        // a notification whose display, click and dismiss cool-downs all differ
        val spec = OfferLocationNotificationSpec(4711, "Fresh Market is nearby", "2 for 1 on all coffee today", null, null, 1000, 2000, 3000)
        runBlocking { component.offerLocationNotificationServiceProvider.get().deliverSpec(spec, offer.resourcePath) }
        val shown = shadowOf(driver.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()

        // swiping it away hands the app's receiver the dismiss cool-down
        val dismissed = shadowOf(shown.deleteIntent).savedIntent
        assertEquals("dismissed", dismissed.getStringExtra("action"))
        assertEquals(3000L, dismissed.getLongExtra("cool_down_millis", 0))
    }
}
