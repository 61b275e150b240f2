package de.belnoza.ui.giftcards.detail

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import de.belnoza.ui.giftcards.scan.GiftCardScanningModeActivity
import de.belnoza.ui.main.InitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * An owned gift card opened from its link: its online code and PIN (copied on a tap), the in-store barcode, and the
 * scanning mode that shows the barcode at the checkout.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
class GiftCardDetailActivityTest {

    @Test
    fun anOwnedGiftCardShowsItsCodesAndItsBarcodeAtTheCheckout() {
        val app = AppDriver()
        shadowOf(app.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("AU")
        Catalog.seed()
        app.launchToMain()
        // the gift of backend/catalog.json, sent to the app's account: the backend's push ("sync") brings it down
        val token = Catalog.sendGift(app)
        val giftCards = (AppComponent.instance as AppComponentImpl).giftCardServiceProvider.get().all.test()
        app.waitUntil(what = "the gift card synced") { giftCards.values().any { it.isNotEmpty() } }

        app.open(Intent(Intent.ACTION_VIEW, Uri.parse("cardwallet://app.cards.example/gift-cards/$token"))
            .setClassName(app.app.packageName, InitActivity::class.java.name))
        app.waitFor(GiftCardDetailActivity::class.java, "CB-50-XK7Q-93LM")
        assertEquals(GiftCardDetailActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().toString(), "4821" in app.texts() && "6006 4912 3456 7890" in app.texts())
        app.shot(java.io.File("target/start/giftcard-detail.png"))

        // the online code's copy button
        app.click("Copy")
        val clipboard = app.app.getSystemService(ClipboardManager::class.java)
        assertEquals("CB-50-XK7Q-93LM", clipboard!!.primaryClip!!.getItemAt(0).text.toString())

        // scanning mode: the in-store barcode with its content
        app.click("Show at the checkout").waitFor(GiftCardScanningModeActivity::class.java, "6006491234567890")
        app.shot(java.io.File("target/start/giftcard-scanning.png"))
        assertEquals(GiftCardScanningModeActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().toString(), "6006491234567890" in app.texts())
    }
}
