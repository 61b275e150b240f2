/*
 * Checks the Huawei push path by building BelnozaHmsListenerService with Robolectric and calling
 * onMessageReceived directly with an HMS RemoteMessage. The message uses the same protocol and
 * notification JSON shape as the Firebase test, and the test checks the posted notification's
 * title, text and channel.
 */
package de.belnoza.belnoza.library.services.push.hms

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import com.huawei.hms.push.RemoteMessage
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelnozaHmsListenerServiceTest {

    @Test
    fun huaweiPushIsShownOnItsChannel() {
        // The app is launched first, so the service runs inside a started application.
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        shadowOf(d.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // HMS Core hands the message to the manifest's messaging service (on one of its threads)
        val service = Robolectric.buildService(BelnozaHmsListenerService::class.java).create().get()
        // The channel "offers" is what the channelId assertion below expects.
        val payload = """{"id":43,"action_url":"https://links.cardwallet.example/cards","channel":"offers",""" +
            """"content":{"title":"Huawei coupons","message":"New coupons for your card"}}"""
        // join() only waits for onMessageReceived to return; the notification can still be posted
        // later, which is why waitUntil follows.
        Thread { service.onMessageReceived(RemoteMessage(mapOf("protocol" to "NOTIFICATION", "notification" to payload))) }
            .apply { start(); join() }

        val notifications = shadowOf(d.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        d.waitUntil(what = "the notification") { notifications.allNotifications.isNotEmpty() }
        // single() fails if the message produced more than one notification.
        val shown = notifications.allNotifications.single()
        assertEquals("Huawei coupons", shown.extras.getCharSequence("android.title").toString())
        assertEquals("New coupons for your card", shown.extras.getCharSequence("android.text").toString())
        assertEquals("offers", shown.channelId)
    }
}
