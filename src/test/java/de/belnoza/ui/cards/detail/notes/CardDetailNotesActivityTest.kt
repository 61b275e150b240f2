/*
 * Saves a note on a card and reopens the notes to find it again. The card is added, the notes
 * entry is reached by scrolling the detail sheet, the text is typed and saved through the save
 * action, and after the return to the detail the same route is taken once more. scrollToNotes runs
 * after each arrival on the detail screen, because the entry must be on screen before it can be
 * clicked.
 */
package de.belnoza.ui.cards.detail.notes

import app.cardlist.addCard
import app.cardlist.toCardList
import androidx.recyclerview.widget.RecyclerView
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import start.AppDriver

/** The notes entry is the last one of the card's sheet, below the screen's end: the user scrolls to it. */
private fun AppDriver.scrollToNotes() {
    val sheet = activity.findViewById<RecyclerView>(R.id.foreground_sheet)!!
    // The scroll sits inside the poll because the adapter may still be missing or short on the
    // first tries. The `?.` skips the scroll while no adapter is set.
    waitUntil(what = "the notes entry") { sheet.adapter?.let { sheet.scrollToPosition(it.itemCount - 1) }; "Notes" in texts() }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardDetailNotesActivityTest {

    @Test
    fun aSavedNoteIsShownWhenTheNotesAreOpenedAgain() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("401 234 567 890 1")
        app.scrollToNotes()

        app.click("Notes").waitFor(CardDetailNotesActivity::class.java)
        app.type("@notes_text", "PIN 1234, family card")
        // The save runs through onOptionsItemSelected with a Robolectric item for action_save.
        // settle then lets the save and the return to the detail run before waitFor.
        app.activity.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        app.settle()
        app.waitFor(CardDetailActivity::class.java)

        app.scrollToNotes()
        app.click("Notes").waitFor(CardDetailNotesActivity::class.java).waitForView("PIN 1234, family card")
        assertEquals(CardDetailNotesActivity::class.java, app.activity.javaClass)
        assertTrue("PIN 1234, family card" in app.texts())
    }
}
