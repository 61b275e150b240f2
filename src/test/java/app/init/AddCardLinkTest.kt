package app.init

import app.cardlist.show
import app.cardlist.toCardList
import backend.Catalog
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.main.InitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/** Apart from [DeepLinkDispatcherTest]: the card it adds keeps the app's background work going past the test's end. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddCardLinkTest {

    /** An add-card link hands the app its own add-card link (cardsapp scheme), which adds the listed store's card and opens it. */
    @Test
    fun addCardLinkAddsTheStoresCardAndOpensIt() {
        val driver = AppDriver().also { Catalog.seed() }.toCardList()
        driver.link("cardwallet://add.cards.example/cards/fresh-market/4012345678901")
        driver.waitFor(CardDetailActivity::class.java).show("Fresh Market")
        assertEquals(CardDetailActivity::class.java, driver.activity.javaClass)
        assertTrue("401 234 567 890 1" in driver.texts())
        assertTrue(driver.created.filterIsInstance<InitActivity>().any { it.intent.data?.scheme == "cardsapp" })
    }
}
