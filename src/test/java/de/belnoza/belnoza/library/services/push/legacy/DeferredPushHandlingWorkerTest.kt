/*
 * Drives a legacy push through the app under Robolectric. The payload is handed to the messaging
 * service, the test waits for work tagged deferred_push_handler to be enqueued, runs that work,
 * and then checks that the one posted notification carries the payload's title and message. The
 * work has to exist before it can be run, and the notification only appears after the run, so the
 * three waits must stay in this order.
 */
package de.belnoza.belnoza.library.services.push.legacy

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.runEnqueuedWorkByTag

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeferredPushHandlingWorkerTest {

    @Test
    fun legacyPushIsHandledLaterAndShowsItsNotification() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        // Granted before the push arrives, because the handled work posts a notification and needs
        // this runtime permission.
        shadowOf(d.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The title and message in notification_content are what the last two assertions read
        // back, as android.title and android.text.
        val body = """{"pull":{"mode":"none","sync_round_trip":false},"target":{"action_url":"https://links.cardwallet.example/offers"},""" +
            """"display_condition":"always","notification_content":{"notification_id":"n1","message":"Open your offers","title":"Offers"}}"""
        // Firebase hands the push to the manifest's messaging service
        d.push(mapOf("payload_body" to body))

        // the push waits for a connected network and a random delay
        d.waitUntil(what = "the push's work") { WorkManager.getInstance(d.app).getWorkInfosByTag("deferred_push_handler").get().isNotEmpty() }
        // The driver runs the enqueued work directly, and any final state other than SUCCEEDED
        // fails the test before notifications are looked at.
        assertEquals(WorkInfo.State.SUCCEEDED, d.runEnqueuedWorkByTag("deferred_push_handler").state)
        val notifications = shadowOf(d.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        d.waitUntil(what = "the notification") { notifications.allNotifications.isNotEmpty() }
        // single() also fails when more than one notification was posted, so a duplicate post is
        // caught here.
        val shown = notifications.allNotifications.single()
        assertEquals("Offers", shown.extras.getCharSequence("android.title").toString())
        assertEquals("Open your offers", shown.extras.getCharSequence("android.text").toString())
    }
}
