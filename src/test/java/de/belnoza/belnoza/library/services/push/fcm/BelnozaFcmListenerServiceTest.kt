/*
 * Starts the app, waits for the region screen, then hands a NOTIFICATION-protocol message to the
 * messaging service through the driver's push. It reads what was posted from Robolectric's shadow
 * NotificationManager. The payload's JSON content supplies the title and text, and its channel
 * field names the notification channel. The second test adds an icon_url served by the backend
 * test server and expects a large icon.
 */
package de.belnoza.belnoza.library.services.push.fcm

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import backend.BackendServer
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelnozaFcmListenerServiceTest {

    @Test
    fun notificationPushIsShownOnItsChannel() {
        // Waiting for SettingsRegionActivity makes sure the app has started before the push; no
        // region is chosen.
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        // The permission is granted before the push, so the notification is not blocked when it is
        // posted.
        shadowOf(d.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Firebase hands the message to the manifest's messaging service
        val payload = """{"id":42,"action_url":"https://links.cardwallet.example/cards","channel":"offers",""" +
            """"content":{"title":"New coupons","message":"Your store has new coupons"}}"""
        // The notification JSON travels as a single string value next to the protocol key, so the
        // service has to parse it from the message data.
        d.push(mapOf("protocol" to "NOTIFICATION", "notification" to payload))

        val notifications = shadowOf(d.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notification is posted asynchronously, so the test polls instead of checking right
        // away.
        d.waitUntil(what = "the notification") { notifications.allNotifications.isNotEmpty() }
        // single() also fails if the push posted more than one notification.
        val shown = notifications.allNotifications.single()
        assertEquals("New coupons", shown.extras.getCharSequence("android.title").toString())
        assertEquals("Your store has new coupons", shown.extras.getCharSequence("android.text").toString())
        assertEquals("offers", shown.channelId)
    }

    @Test
    fun notificationPushWithAnIconOfOneColourShowsItsIcon() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        shadowOf(d.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // the backend's pictures are one colour all over, as a plain logo is
        val icon = System.getProperty(BackendServer.BACKEND_URL_SETTING) + "offer-images/store-logo.png"
        // The icon URL is put into the content, next to the same title and message as in the first
        // test.
        val payload = """{"id":43,"action_url":"https://links.cardwallet.example/cards","channel":"offers",""" +
            """"content":{"title":"New coupons","message":"Your store has new coupons","icon_url":"$icon"}}"""
        d.push(mapOf("protocol" to "NOTIFICATION", "notification" to payload))

        val notifications = shadowOf(d.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        d.waitUntil(what = "the notification") { notifications.allNotifications.isNotEmpty() }
        // A large icon is present only if the picture at icon_url was loaded and attached to the
        // notification.
        assertNotNull(notifications.allNotifications.single().getLargeIcon())
    }
}
