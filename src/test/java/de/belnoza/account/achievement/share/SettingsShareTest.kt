package de.belnoza.account.achievement.share

import android.content.Intent
import android.net.Uri
import backend.launchToMain
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/** Inviting friends: the share link asks the backend for the account's referral link and hands it to a share chooser. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsShareTest {

    @Test
    fun shareLinkSharesTheReferralLinkTheBackendRegistered() {
        val app = AppDriver().launchToMain("Austria")
        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("cardwallet://links.cardwallet.example/settings/achievements/share"))
            .setClassName(app.app.packageName, InitActivity::class.java.name))
        // the app wrote its request for a referral link; the backend's push after it answered brings the link
        app.waitFor(SettingsShareActivity::class.java)
        app.waitUntil(30000, "the link shared") { app.startedElsewhere.any { it.action == Intent.ACTION_CHOOSER } }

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
