package de.belnoza.belnoza.feature.offers.offerstories.gallery

import app.cardlist.addCard
import backend.Catalog
import backend.launchToMain
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * A carousel offer placed in the card list stories shows as a story bubble above the user's cards; a tap on it opens the
 * story gallery on its first page under the offer's toolbar, and the page's button opens the offer's detail.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelroNiaGalleryActivityTest {

    private fun page(title: String) =
        """{"title": "$title", "image": {"ratio": 1.0, "url_medium": "${'$'}{backend}offer-images/bread.png"}}"""

    private val carousel = """{"kind": "carousels", "id": "bakery-week", "offer": {"title": "Bakery week",
        "issuer": {"id": "corner-bakery", "name": "Corner Bakery"},
        "color_scheme": {"color_primary": {"red": 180, "green": 90, "blue": 20}, "color_on_primary": {"red": 255, "green": 255, "blue": 255}},
        "validity": {"from": "2026-01-01T00:00:00.000Z", "until": "2099-12-31T23:59:59.000Z"},
        "visibility": {"from": "2026-01-01T00:00:00.000Z", "until": "2099-12-31T23:59:59.000Z"},
        "placements": [{"place": "offer-list#section=main", "weight": 5}, {"place": "card-list#section=stories", "weight": 5}],
        "location_notifications": [], "analytics": {"offer_id": "bakery-week", "brand_id": "corner-bakery"},
        "pages": [${page("Fresh rolls every morning")}, ${page("Cakes on Sunday")}, ${page("Bread of the week")}, ${page("Coffee to go")}, ${page("See you soon")}]}}"""

    @Test
    fun aStoryOpensInTheGalleryAndItsButtonOpensTheOffer() {
        val driver = AppDriver()
        Catalog.post("offers", carousel)
        driver.launchToMain()
        // the bubble row shows above the cards: the user has one
        driver.addCard("Village Shop", "4711").back().waitFor(MainActivity::class.java)

        driver.waitForView("Corner Bakery")
        driver.click("Corner Bakery")

        driver.waitFor(SelroNiaGalleryActivity::class.java, "Fresh rolls every morning", 30000)
        driver.shot(java.io.File("target/start/story-gallery.png"))
        assertTrue(driver.texts().toString(), "Fresh rolls every morning" in driver.texts())
        assertTrue(driver.texts().toString(), "Corner Bakery" in driver.texts())

        driver.click("Show offer")
        driver.waitFor(OfferDetailActivity::class.java, null, 30000)
        assertEquals(OfferDetailActivity::class.java, driver.activity.javaClass)
    }
}
