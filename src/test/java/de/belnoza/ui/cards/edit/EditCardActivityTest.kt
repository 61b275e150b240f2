/*
 * Checks that a number typed into the edit screen replaces the card's number on its detail screen.
 * The test adds a card, opens the edit screen through the overflow menu, types the new number,
 * saves, and then looks for the new digits on the detail screen.
 */
package de.belnoza.ui.cards.edit

import app.cardlist.addCard
import app.cardlist.show
import app.cardlist.toCardList
import de.belnoza.ui.cards.detail.CardDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditCardActivityTest {

    @Test
    fun aNewNumberEnteredInTheEditScreenIsShownOnTheCard() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("401 234 567 890 1")

        app.click("More options").click("Edit")
        app.waitFor(EditCardActivity::class.java).show("Save")
        app.type("@card_number", "5012345678900")
        app.click("Save")
        app.waitFor(CardDetailActivity::class.java).waitForView("501 234 567 890 0")

        assertEquals(CardDetailActivity::class.java, app.activity.javaClass)
        // the number as the card shows it, grouped for reading
        assertTrue(app.texts().map { it.replace(" ", "") }.contains("5012345678900"))
    }
}
