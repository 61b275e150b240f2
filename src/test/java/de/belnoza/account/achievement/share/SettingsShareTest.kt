package de.belnoza.account.achievement.share

import android.content.Intent
import android.net.Uri
import backend.launchToMain
import com.google.firebase.messaging.RemoteMessage
import de.belnoza.belnoza.library.services.push.fcm.BelnozaFcmListenerService
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/** Inviting friends: the share link asks the backend for the account's referral link and hands it to a share chooser. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsShareTest {

    /** The backend's push after it has answered what the app wrote: "sync" (CAFEBABE protocol), through Firebase's service. */
    private fun AppDriver.syncPush() = apply {
        val service = Robolectric.buildService(BelnozaFcmListenerService::class.java).create().get()
        Thread { service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("protocol", "CAFEBABE").addData("payload", """{"sync":true}""").build()) }.apply { start(); join() }
    }

    @Test
    fun shareLinkSharesTheReferralLinkTheBackendRegistered() {
        val app = AppDriver().launchToMain("Austria")
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("cardwallet://links.cardwallet.example/settings/achievements/share"))
            .setClassName(app.app.packageName, InitActivity::class.java.name))
        // the app wrote its request for a referral link; the backend's push after it answered brings the link
        // (pushed again every 2 s: a push before the request reached the backend brings nothing)
        app.waitFor(SettingsShareActivity::class.java)
        var left = 30000
        while (app.startedElsewhere.none { it.action == Intent.ACTION_CHOOSER } && left > 0) { if (left % 2000 == 0) app.syncPush(); app.idle(200); left -= 200 }

        val chooser = app.startedElsewhere.single { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, Regex("https://links\\.cardwallet\\.example/invite/[A-Z0-9]{8}").containsMatchIn(text))
        // the share screen closes once it handed the link on
        app.waitFor(MainActivity::class.java)
        assertEquals(MainActivity::class.java, app.activity.javaClass)
    }
}
