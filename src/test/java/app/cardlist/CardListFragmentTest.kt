package app.cardlist

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.edit.EditCardActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/** From the start to the card list: on a first start the region screen comes first; a region is enabled there. */
fun AppDriver.toCardList(): AppDriver = apply {
    launch().waitFor(SettingsRegionActivity::class.java)
    show("Austria")
    chooseRegion("Austria")
    waitFor(MainActivity::class.java, "Cards")
    check(activity is MainActivity) { "not on the card list: ${activity.javaClass}" }
}

/** Turns [region] on in the region screen, waits until the app has it on (on a background thread), and leaves the screen. */
fun AppDriver.chooseRegion(region: String): AppDriver = apply {
    click(region)
    waitUntil(what = "$region on") {
        (activity as? SettingsRegionActivity)?.viewModel?.uiStates?.value?.regions?.any { it.enabled && app.getString(it.assets.name) == region } ?: true
    }
    back()
}

/**
 * Adds a card the way a user does: the card list's add button, a store name that is not in the list (a custom store),
 * its number, save; ends on the new card's detail screen.
 */
fun AppDriver.addCard(store: String, number: String): AppDriver = apply {
    click("@fab")
    waitFor(SelectProviderActivity::class.java)
    type("@toolbar_search", store)
    show(store, 2)
    // the search field shows the same text: the list entry is the Compose node
    clickListEntry(store)
    waitFor(EditCardActivity::class.java)
    show("Save")
    type("@card_number", number)
    click("Save")
    waitFor(CardDetailActivity::class.java)
}

/** Waits until [text] is on the screen [count] times. */
fun AppDriver.show(text: String, count: Int = 1): AppDriver =
    waitUntil(what = "\"$text\" shown $count times") { texts().count { it == text } >= count }

fun AppDriver.clickListEntry(text: String) {
    val node = composeNodes()
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardListFragmentTest {

    @Test
    fun addedCardIsListedAndOpensItsDetail() {
        val app = AppDriver().toCardList()
        assertTrue(app.texts().contains(app.app.getString(de.belnoza.belnoza.R.string.card_list_empty_state_title)))

        app.addCard("Kiosk", "4012345678901").back().waitFor(MainActivity::class.java).show("Kiosk")
        assertTrue(app.texts().contains("Kiosk"))

        app.click("Kiosk").waitFor(CardDetailActivity::class.java)
        assertEquals(CardDetailActivity::class.java, app.activity.javaClass)
    }
}
