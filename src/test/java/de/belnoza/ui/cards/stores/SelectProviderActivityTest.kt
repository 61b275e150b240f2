package de.belnoza.ui.cards.stores

import app.cardlist.clickListEntry
import app.cardlist.show
import app.cardlist.toCardList
import de.belnoza.ui.cards.edit.EditCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectProviderActivityTest {

    @Test
    fun aStoreNotInTheListIsAddedAsTheUsersOwnAndOpensTheEditScreen() {
        val app = AppDriver().toCardList()
        app.click("@fab").waitFor(SelectProviderActivity::class.java)

        // the search lists the typed name as the last entry when no listed store matches it
        app.type("@toolbar_search", "Corner Shop").show("Corner Shop", 2)
        app.clickListEntry("Corner Shop")
        app.waitFor(EditCardActivity::class.java).show("Save")

        assertEquals(EditCardActivity::class.java, app.activity.javaClass)
        // the edit screen is for the new store: its name in the title and in the store field
        assertTrue(app.texts().count { it == "Corner Shop" } >= 2)
    }
}
