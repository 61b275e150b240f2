package account.settings

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.addCard
import app.cardlist.show
import app.cardlist.toCardList
import app.settings2.CardListOrderingMode
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.AppDriver

/** The advanced settings' card order, from the app's start: the card list shows the cards in the order chosen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a tall screen, so that the whole settings list is laid out
@Config(qualifiers = "h1200dp")
class SettingsAdvancedTest {

    /** The card entries of the list, in the order shown (without the section header). */
    private fun AppDriver.listed(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.card_list_recycler_view) ?: return emptyList()
        return (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? TextView)?.text?.toString() }
            .filter { it != app.getString(R.string.card_list_section_store_your_cards) }
    }

    @Test
    fun advancedSettingsSortTheCardList() {
        // three cards, each shown once after it was added (the detail screen counts the use), the last one last
        val app = AppDriver().toCardList()
        for ((store, number) in listOf("Anker" to "123456", "Kiosk" to "4012345678901", "Bakery" to "778899")) {
            app.addCard(store, number).idle(1000).back().waitFor(MainActivity::class.java).show(store)
        }
        app.waitUntil(what = "the cards by name") { app.listed() == listOf("Anker", "Bakery", "Kiosk") }

        app.click("Settings").waitFor(MainActivity::class.java, "Advanced settings")
            .click("Advanced settings").waitFor(SettingsAdvancedActivity::class.java, "Card order")
        app.click("Card order")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, CardListOrderingMode.LAST_USED.ordinal, 0L)
        dialog.dismiss()
        app.waitForView("Last used")

        // the card list shows the last used card first
        app.back().waitFor(MainActivity::class.java).click("Cards")
        app.waitUntil(what = "the cards by last use") { app.listed() == listOf("Bakery", "Kiosk", "Anker") }
        assertEquals(listOf("Bakery", "Kiosk", "Anker"), app.listed())
    }
}
