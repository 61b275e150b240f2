/*
 * Seeds the backend catalogue, starts the app to its main screen and takes the offer service from
 * the app's component. The coupon count read there is the number that both toasts must name. Each
 * mark is then checked by polling the service until every coupon reads as revealed, or until none
 * does.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.content.Intent
import app.card.content.CardContent
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.AppDriver

/**
 * The offer-states screen, started by its intent once the app has its offers: marking the coupons revealed and then not
 * revealed changes their synced state, which the app's offer service reads back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevOffersActivityTest {

    @Test
    fun couponsMarkedRevealedAndNotRevealedAreReadBackByTheApp() {
        val app = AppDriver()
        Catalog.seed()
        app.launchToMain()
        // The cast throws a ClassCastException unless AppComponent.instance is an
        // AppComponentImpl.
        val offers = (AppComponent.instance as AppComponentImpl).offerServiceProvider.get()
        // Each call blocks for the stream's first emission and keeps only the Coupon entries, so
        // every poll below reads the list again.
        fun coupons() = offers.getAll().blockingFirst().filterIsInstance<CardContent.Coupon>()
        app.waitUntil(30000, "the coupons synced") { coupons().isNotEmpty() }
        val count = coupons().size

        app.open(Intent(app.app, DevOffersActivity::class.java))
        app.waitFor(DevOffersActivity::class.java).waitForView("Mark all coupons as Revealed")
        app.click("Mark all coupons as Revealed")
        // The toast is checked right after the click and before any wait, and its number is the
        // count taken above: two synced coupons would give "Marked 2 coupons as revealed".
        assertEquals("Marked $count coupons as revealed", ShadowToast.getTextOfLatestToast())
        app.waitUntil(30000, "coupons revealed") { coupons().all { it.state.revealed } }

        app.click("Mark all coupons as Not Revealed")
        assertEquals("Marked $count coupons as not revealed", ShadowToast.getTextOfLatestToast())
        app.waitUntil(30000, "coupons not revealed") { coupons().none { it.state.revealed } }
    }
}
