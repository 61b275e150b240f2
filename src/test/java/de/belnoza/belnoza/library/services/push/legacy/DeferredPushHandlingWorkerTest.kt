package de.belnoza.belnoza.library.services.push.legacy

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkInfo
import com.google.firebase.messaging.RemoteMessage
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.belnoza.library.services.push.fcm.BelnozaFcmListenerService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        shadowOf(d.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(BelnozaFcmListenerService::class.java).create().get()
        val body = """{"pull":{"mode":"none","sync_round_trip":false},"target":{"action_url":"https://links.cardwallet.example/offers"},""" +
            """"display_condition":"always","notification_content":{"notification_id":"n1","message":"Open your offers","title":"Offers"}}"""
        Thread { service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").addData("payload_body", body).build()) }
            .apply { start(); join() }

        // the push waits for a connected network and a random delay
        assertEquals(WorkInfo.State.SUCCEEDED, d.runEnqueuedWorkByTag("deferred_push_handler").state)
        val notifications = shadowOf(d.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        d.waitUntil(what = "the notification") { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals("Offers", shown.extras.getCharSequence("android.title").toString())
        assertEquals("Open your offers", shown.extras.getCharSequence("android.text").toString())
    }
}
