/*
 * Seeds the catalogue, starts the app and switches to the Offers tab, then opens the first offer
 * tile through its view reference. It checks the coupon title on the detail and that the code
 * appears once the reveal button is pressed. Screenshots of both states are written under
 * target/start.
 */
package de.belnoza.belnoza.feature.offers.ui

import backend.Catalog
import backend.launchToMain
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfferDetailActivityTest {

    @Test
    fun openingAnOfferShowsItsCouponAndRevealsTheCode() {
        val driver = AppDriver()
        Catalog.seed()
        driver.launchToMain()
        driver.click("Offers")
        driver.waitFor(MainActivity::class.java, "Current offers", 30000)
        // the first tile is the featured coupon
        driver.click("@offer_list_entry_image_card")
        driver.waitFor(OfferDetailActivity::class.java, "5 EUR off from 30 EUR", 30000)
        driver.shot(java.io.File("target/start/offer-detail.png"))
        assertTrue(driver.texts().toString(), "5 EUR off from 30 EUR" in driver.texts())
        // The code is matched with contains, so it may sit inside a longer text.
        driver.click("Show coupon").waitUntil(what = "the code") { driver.texts().any { it.contains("BOOKS5") } }
        driver.shot(java.io.File("target/start/offer-detail-revealed.png"))
        assertTrue(driver.texts().toString(), driver.texts().any { it.contains("BOOKS5") })
    }
}
