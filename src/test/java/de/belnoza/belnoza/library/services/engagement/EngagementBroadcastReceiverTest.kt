package de.belnoza.belnoza.library.services.engagement

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import de.belnoza.syncclient.path.CollectionPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.runEnqueuedWork
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Engagement notifications: after the device booted, the app schedules the activation notification 15 minutes after its
 * first start and the reactivation notification 90 days after its last; when the reactivation work runs (in the day) for
 * a user with cards, the "your cards are waiting" notification shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EngagementBroadcastReceiverTest {

    @Test
    fun afterBootTheEngagementNotificationsAreScheduledAndTheReactivationShows() {
        // the device is where it is noon now (the workers wait for the day)
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        val offset = (12 - utcHour + 36) % 24 - 12
        TimeZone.setDefault(TimeZone.getTimeZone(if (offset >= 0) "Etc/GMT-" + offset else "Etc/GMT+" + -offset))

        // a store at the backend; the user has a card of it
        val d = AppDriver().also {
            Catalog.post("loyalty-card-providers", """{"id": "fresh-market", "provider": {"name": "Fresh Market", "regions": ["AT"],
                "input_type": "BARCODE_SCANNER", "keyboard_type": "NUMERIC", "visible_in_store_list": true}}""")
        }.launchToMain("Austria")
        shadowOf(d.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val core = (AppComponent.instance as AppComponentImpl).coreComponent
        val path = CollectionPath("loyalty-card-providers").resource("fresh-market")
        d.waitUntil(what = "the store synced") { core.providerRepositoryProvider.get().observeProviderByPath(path).blockingFirst().getOrNull() != null }
        val provider = core.providerRepositoryProvider.get().observeProviderByPath(path).blockingFirst().getOrNull()!!
        core.loyaltyCardServiceProvider.get().findOrAddCard(provider, "4711", null).timeout(20, TimeUnit.SECONDS).blockingGet()

        // the system tells the app that the device has booted
        d.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(d.app.packageName))
        val work = WorkManager.getInstance(d.app)
        d.waitUntil(what = "the activation notification scheduled") {
            work.getWorkInfosForUniqueWork("activation_notification_work").get().isNotEmpty()
        }
        val activation = work.getWorkInfosForUniqueWork("activation_notification_work").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, activation.state)
        assertTrue(activation.initialDelayMillis in TimeUnit.MINUTES.toMillis(14)..TimeUnit.MINUTES.toMillis(15))
        val reactivation = work.getWorkInfosForUniqueWork("reactivation_notification_work").get().single { !it.state.isFinished }
        assertTrue(reactivation.initialDelayMillis in TimeUnit.DAYS.toMillis(89)..TimeUnit.DAYS.toMillis(90))

        // 90 days later
        d.runEnqueuedWork("reactivation_notification_work")
        val notifications = shadowOf(d.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        d.waitUntil(what = "the reactivation notification") { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Your cards are waiting for you", shown.extras.getCharSequence("android.title").toString())
        // and the next one is due in another 90 days
        val next = work.getWorkInfosForUniqueWork("reactivation_notification_work").get().single { !it.state.isFinished }
        assertTrue(next.initialDelayMillis > TimeUnit.DAYS.toMillis(89))
    }
}
