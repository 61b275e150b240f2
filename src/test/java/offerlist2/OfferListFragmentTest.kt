package offerlist2

import app.cardlist.addCard
import app.cardlist.show
import app.cardlist.toCardList
import backend.Catalog
import backend.launchToMain
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a screen tall enough for the list's sections: the list lays out only what the screen shows
@Config(qualifiers = "h1200dp")
class OfferListFragmentTest {

    @Test
    fun offersTabShowsTheFeedInItsSections() {
        val driver = AppDriver()
        Catalog.seed()
        driver.launchToMain()
        driver.click("Offers")
        driver.waitFor(MainActivity::class.java, "Current offers", 30000)
        driver.shot(java.io.File("target/start/offer-list.png"))
        // the featured coupon (no header), the offer list hint, then the main section under its header; the offer whose
        // visibility has ended is neither sent by the backend nor shown
        assertTrue(driver.texts().toString(), "Current offers" in driver.texts())
        val list = (driver.activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<OfferListFragment>().single().ui.offerList
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun anOfferVisibleWithoutAnEndIsShown() {
        val driver = AppDriver()
        // the catalogue's coffee coupon, visible from its start with no end
        val offer = Catalog.file()
            .getAsJsonArray("offers")[0].asJsonObject
        offer.getAsJsonObject("offer").getAsJsonObject("visibility").remove("until")
        Catalog.post("offers", offer.toString())
        driver.launchToMain()
        driver.click("Offers")
        driver.waitFor(MainActivity::class.java, "2 for 1 on all coffee", 30000)
    }

    @Test
    fun theOffersTabsChipOpensTheCardsCoupons() {
        val driver = AppDriver().also {
            Catalog.seed()
            // the store's coupon programme, promoted on the offers tab to logged-out cards
            Catalog.post("coupon-programs", """{"provider_id": "book-nook",
                "config": {"auto_login_supported": false, "enabled_for_new_users": true,
                    "required_params": [{"type": "PASSWORD"}], "supported_regions": ["AT"],
                    "promotion_scope_configs": {"offerlist": {"logged_out": {"enabled": true}}}}}""")
        }.toCardList()
        driver.addCard("Book Nook", "77001234").back()
        driver.waitFor(MainActivity::class.java).click("Offers")
        // the card's chip asks for the coupon login and opens the card's coupons
        driver.waitForView("@chip").show("Book Nook")
        driver.click("@item_root")
        driver.waitFor(CardDetailCouponsActivity::class.java)
        assertEquals(CardDetailCouponsActivity::class.java, driver.activity.javaClass)
    }
}
