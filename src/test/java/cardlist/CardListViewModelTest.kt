/*
 * Exercises the card list with three cards. Search narrows the list and then restores it, and the
 * sort dialog's first choice orders it by name. A long press plus a tap select two cards, which
 * the action bar deletes after a confirmation. Each step waits for the list to change before
 * asserting, since the helpers read only the recycler's attached rows.
 */
package cardlist

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.addCard
import app.cardlist.show
import app.cardlist.toCardList
import de.belnoza.belnoza.R
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardListViewModelTest {

    /** The card entries of the list, in the order shown (without the section header). */
    private fun AppDriver.listed(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.card_list_recycler_view)!!
        // Every row must be a TextView; the section header's string is removed so only store names
        // remain.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
            .filter { it != app.getString(R.string.card_list_section_store_your_cards) }
    }

    private fun AppDriver.entry(name: String) = activity.findViewById<RecyclerView>(R.id.card_list_recycler_view)!!
        .let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == name } }

    @Test
    fun theCardListIsSearchedOrderedAndSelectedCardsAreDeleted() {
        val app = AppDriver().toCardList()
        // Kiosk, Anker, Bakery is not alphabetical, so the sorted order checked later differs from
        // the insertion order.
        for ((store, number) in listOf("Kiosk" to "4012345678901", "Anker" to "123456", "Bakery" to "778899")) {
            app.addCard(store, number).back().waitFor(MainActivity::class.java).show(store)
        }
        // the card list's hint (create an account) shows over the first cards: it is dismissed first
        app.waitForView("Keep your cards safe").click("Dismiss")
        app.waitUntil(30000, "hint dismissed") { !app.shows("Keep your cards safe") }
        app.waitUntil(what = "the three cards") { app.listed().size == 3 }

        // the search narrows the list to the matching store
        app.click("@menu_button_search")
        // The lowercase query must still match Bakery, so this expects the search to ignore case;
        // no other store contains "bak".
        app.type("@search_src_text", "bak")
        app.waitUntil(what = "the search's one card") { app.listed() == listOf("Bakery") }
        assertEquals(listOf("Bakery"), app.listed())
        // Clearing the query brings back all three cards.
        app.type("@search_src_text", "")
        app.waitUntil(what = "the three cards") { app.listed().size == 3 }

        // ordering by name, from the menu's ordering dialog
        shadowOf(app.activity).clickMenuItem(R.id.menu_button_sort)
        app.waitUntil(what = "the ordering dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 0 of the dialog's list is taken as ordering by name; the next wait checks that
        // it is.
        dialog.listView.performItemClick(null, 0, 0)
        app.waitUntil(what = "the cards by name") { app.listed() == listOf("Anker", "Bakery", "Kiosk") }
        assertEquals(listOf("Anker", "Bakery", "Kiosk"), app.listed())

        // a long press selects a card, a tap adds another; the action bar deletes both after the question
        app.entry("Kiosk").performLongClick()
        app.settle()
        // With a selection active, a plain tap adds Anker to it instead of opening the card.
        app.entry("Anker").performClick()
        app.settle()
        app.waitUntil(what = "two selected") { "2" in app.texts() }
        assertTrue(app.texts().toString(), "2" in app.texts())
        app.click("@menu_cardlist_context_delete")
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(question.isShowing)
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil(what = "the one card left") { app.listed() == listOf("Bakery") }
        assertEquals(listOf("Bakery"), app.listed())
        // The selection count is gone after the deletion.
        assertFalse("2" in app.texts())
    }
}
