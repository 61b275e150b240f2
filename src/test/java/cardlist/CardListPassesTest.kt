/*
 * Drives the app through a pass's life in the card list. After a card is added and the hint
 * dismissed, a pkpass file opened from a content URI is imported and listed under its own header.
 * It is then opened from the list, selected by long press and deleted after a confirmation. The
 * helpers read the recycler's attached children, so each assertion follows a wait for the expected
 * text.
 */
package cardlist

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.addCard
import app.cardlist.show
import app.cardlist.toCardList
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.passes.ui.PkPassActivityTest
import de.belnoza.belnoza.feature.passes.ui.detail.PassDetailActivity
import de.belnoza.ui.main.MainActivity
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardListPassesTest {

    /**
     * Every attached child must be a TextView, or the cast fails the test.
     */
    private fun AppDriver.entries(): List<String> = activity.findViewById<RecyclerView>(R.id.card_list_recycler_view)!!
        .let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }

    /**
     * Throws NoSuchElementException when no attached row has exactly this text.
     */
    private fun AppDriver.entry(text: String) = activity.findViewById<RecyclerView>(R.id.card_list_recycler_view)!!
        .let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == text } }

    @Test
    fun anImportedPassIsListedUnderTheCardsAndOpensItsDetail() {
        val app = AppDriver().toCardList()
        app.addCard("Kiosk", "4012345678901").back().waitFor(MainActivity::class.java).show("Kiosk")
        // the card list's hint (create an account) shows over the first cards: it is dismissed first
        app.waitForView("Keep your cards safe").click("Dismiss")
        app.waitUntil(30000, "hint dismissed") { !app.shows("Keep your cards safe") }

        // the user opens a downloaded boarding pass: it is imported and its detail shows over the card list
        val uri = Uri.parse("content://com.example.files/download/boarding")
        val bytes = PkPassActivityTest().pkpass()
        // Each open of the URI gets a fresh stream over the same bytes, since a stream can be read
        // only once.
        shadowOf(app.app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.apple.pkpass").addCategory(Intent.CATEGORY_DEFAULT)
        // Finds the app's activity registered for viewing this MIME type; the !! fails the test if
        // there is none.
        val target = app.app.packageManager.resolveActivity(view, 0)!!.activityInfo
        // The copy names that activity explicitly, so open starts it with the original data and
        // type.
        app.open(Intent(view).setClassName(target.packageName, target.name))
        app.waitFor(PassDetailActivity::class.java, "Alex Example", 30000)

        // back on the card list: the cards, then the passes under their header (a boarding pass shows its route)
        app.back().waitFor(MainActivity::class.java)
        app.waitForView("BER - VIE")
        assertEquals(listOf("Your cards", "Kiosk", "Your passes", "BER - VIE"), app.entries())

        app.click("BER - VIE").waitFor(PassDetailActivity::class.java, "Alex Example", 30000)
        assertEquals(PassDetailActivity::class.java, app.activity.javaClass)

        // a long press selects the pass; the action bar deletes it after the question
        app.back().waitFor(MainActivity::class.java).waitForView("BER - VIE")
        app.entry("BER - VIE").performLongClick()
        app.settle()
        // The action bar's count reads 1 once the long press has selected the pass.
        app.waitUntil(30000, "one selected") { "1" in app.texts() }
        app.click("@menu_cardlist_context_delete")
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.app.getString(R.string.delete_pass_question), question.findViewById<TextView>(android.R.id.message)!!.text)
        // Confirming the question is what deletes; the expected list then loses the passes header
        // along with its only pass.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil(30000, "pass deleted") { app.entries() == listOf("Your cards", "Kiosk") }
    }
}
