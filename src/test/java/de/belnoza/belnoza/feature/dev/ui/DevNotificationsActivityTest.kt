package de.belnoza.belnoza.feature.dev.ui

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The notifications developer screen, started by its intent after the app's start: its test button posts a notification
 * through the app's notification service, and its push button hands a notification push to the app's push handling,
 * which posts it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevNotificationsActivityTest {

    @Test
    fun testButtonAndPushButtonPostNotifications() {
        val app = AppDriver()
        shadowOf(app.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.launch().waitFor(SettingsRegionActivity::class.java)
        val manager = shadowOf(app.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        fun titles() = manager.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }

        app.open(Intent(app.app, DevNotificationsActivity::class.java))
        app.waitFor(DevNotificationsActivity::class.java).waitForView("Send test notification")
        app.click("Send test notification")
        app.waitUntil(30000, "the test notification posted") { "Test notification" in titles() }

        app.click("Send push")
        app.waitUntil(30000, "the push's notification posted") { "Test push" in titles() }
    }
}
