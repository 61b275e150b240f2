package cardlist

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.addCard
import app.cardlist.show
import app.cardlist.toCardList
import backend.Catalog
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.detail.GiftCardDetailActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardListGiftCardsTest {

    private fun AppDriver.entries(): List<String> = activity.findViewById<RecyclerView>(R.id.card_list_recycler_view)!!
        .let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun aClaimedGiftCardIsListedUnderItsHeaderAndOpensItsDetail() {
        val app = AppDriver()
        Catalog.seed()
        app.toCardList()
        app.addCard("Kiosk", "4012345678901").back().waitFor(MainActivity::class.java).show("Kiosk")
        // the card list's hint (create an account) shows over the first cards: it is dismissed first
        app.waitForView("Keep your cards safe").click("Dismiss")
        app.waitUntil(30000, "hint dismissed") { !app.shows("Keep your cards safe") }

        // the gift of backend/catalog.json, sent to the app's account: the backend's push ("sync") brings it down
        Catalog.sendGift(app)

        // the gift card is listed after the cards, under its header; a tap opens its detail
        app.waitForView("City Books")
        assertEquals(listOf("Your cards", "Kiosk", "Gift cards", "City Books"), app.entries())
        app.click("City Books").waitFor(GiftCardDetailActivity::class.java, "CB-50-XK7Q-93LM", 30000)
        assertEquals(GiftCardDetailActivity::class.java, app.activity.javaClass)
    }
}
