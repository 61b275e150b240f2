package app.storage.providers

import app.cardlist.clickListEntry
import backend.Catalog
import app.cardlist.show
import app.cardlist.toCardList
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.edit.EditCardActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrideZaServiceImplTest {

    @Test
    fun theRegionsTopStoresComeFirstAndAListedStoreIsAddedAsACard() {
        // the backend's store catalogue (and the stores' points programmes) of backend/catalog.json
        val app = AppDriver().also { Catalog.seed() }.toCardList()
        app.click("@fab").waitFor(SelectProviderActivity::class.java).show("Book Nook")

        // Austria's top stores from top_stores.json, in that order, from the backend's provider catalogue;
        // a store of another region (Petrol Point, DE) is not listed
        val texts = app.texts()
        assertTrue(texts.toString(), texts.indexOf("Fresh Market") in 0 until texts.indexOf("Book Nook"))
        assertTrue(texts.toString(), "Petrol Point" !in texts)

        // a common search term of the store finds it
        app.type("@toolbar_search", "groceries").show("Fresh Market")
        app.clickListEntry("Fresh Market")
        app.waitFor(EditCardActivity::class.java).show("Save")
        app.type("@card_number", "4012345678901")
        app.click("Save")
        app.waitFor(CardDetailActivity::class.java).show("Fresh Market")
        assertEquals(CardDetailActivity::class.java, app.activity.javaClass)
    }
}
