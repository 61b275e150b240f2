package de.belnoza.ui.cards.detail.points

import androidx.recyclerview.widget.RecyclerView
import app.cardlist.clickListEntry
import backend.Catalog
import app.cardlist.show
import app.cardlist.toCardList
import de.belnoza.belnoza.R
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
// a phone's height: back on the card, the sheet's rows from the points row to the end are on the screen together
@Config(qualifiers = "h1200dp")
class CardDetailPointsActivityTest {

    @Test
    fun loggingInToTheStoresPointsProgrammeShowsTheBalanceAndTransactions() {
        // the backend's store catalogue (and the stores' points programmes) of backend/catalog.json
        val app = AppDriver().also { Catalog.seed() }.toCardList()
        app.click("@fab").waitFor(SelectProviderActivity::class.java).show("Fresh Market")
        app.clickListEntry("Fresh Market")
        app.waitFor(EditCardActivity::class.java).show("Save")
        app.type("@card_number", "4012345678901")
        app.click("Save")
        app.waitFor(CardDetailActivity::class.java).show("Fresh Market")

        // the store has a points programme: the card's sheet offers its login
        val sheet = app.activity.findViewById<RecyclerView>(R.id.foreground_sheet)!!
        app.show("Front")
        app.waitUntil(what = "the programme's login offered") {
            sheet.scrollToPosition(sheet.adapter!!.itemCount - 1)
            "Log in" in app.texts()
        }
        app.click("Points").waitFor(CardDetailPointsActivity::class.java).waitForView("@password_field")
        assertEquals(CardDetailPointsActivity::class.java, app.activity.javaClass)

        // the programme asks for a password; the backend logs in and sends the statement
        app.type("@password_field", "fresh-2026")
        app.click("@login_button")
        // the backend's push ("sync") brings its answer down
        app.waitUntil(30000, "the statement shown") { "Purchase in store" in app.texts() }
        val texts = app.texts()
        assertTrue(texts.toString(), "Purchase in store" in texts)
        assertTrue(texts.toString(), texts.any { it.replace(",", "").replace(".", "").contains("1250") })

        // back on the card, the sheet's points row shows the balance
        app.back().waitFor(CardDetailActivity::class.java)
        app.waitUntil(10000, "the balance in the card's points row") {
            sheet.scrollToPosition(sheet.adapter!!.itemCount - 1)
            "Fresh Points" in app.texts() && app.texts().any { it.replace(",", "").replace(".", "") == "1250" }
        }
    }
}
