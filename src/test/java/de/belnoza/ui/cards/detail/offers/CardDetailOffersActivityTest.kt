package de.belnoza.ui.cards.detail.offers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.clickListEntry
import app.cardlist.show
import app.cardlist.toCardList
import backend.Catalog
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.edit.EditCardActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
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
// a tall screen: the card's sheet lays out its points entries and, below them, the offers entry
@Config(qualifiers = "h1200dp")
class CardDetailOffersActivityTest {

    @Test
    fun cardDetailOpensTheOffersPlacedForItsProvider() {
        // the backend's catalogue: the card-details placement of the coffee offer names the listed store Fresh Market
        val driver = AppDriver().also { Catalog.seed() }.toCardList()
        // a card of that store, added from the store list
        driver.click("@fab").waitFor(SelectProviderActivity::class.java).show("Fresh Market")
        driver.clickListEntry("Fresh Market")
        driver.waitFor(EditCardActivity::class.java).show("Save")
        driver.type("@card_number", "4012345678901").click("Save")
        driver.waitFor(CardDetailActivity::class.java).show("Fresh Market")

        // the card detail's offers entry shows once the feed has the card's offers; it opens the card's offer grid
        driver.waitUntil(what = "the offers entry") { driver.activity.findViewById<View>(R.id.cardDetails_layerOffers)?.isShown == true }
        driver.activity.findViewById<View>(R.id.cardDetails_layerOffers)!!.performClick()
        driver.waitFor(CardDetailOffersActivity::class.java).waitUntil(what = "the offer grid") {
            (driver.activity.findViewById<RecyclerView>(R.id.card_offers_recycler_view)?.adapter?.itemCount ?: 0) > 0
        }
        val grid = driver.activity.findViewById<RecyclerView>(R.id.card_offers_recycler_view)!!
        assertEquals(1, grid.adapter!!.itemCount)

        // a tile opens the offer
        driver.click("@offer_list_entry_image_card")
        driver.waitFor(OfferDetailActivity::class.java, "2 for 1 on all coffee", 30000)
        assertTrue(driver.texts().toString(), "2 for 1 on all coffee" in driver.texts())
    }
}
