/*
 * Adds one loyalty card through the card list and checks that the launcher gets one dynamic
 * shortcut for it, with the card's path as id and the card's name as label.
 */
package de.belnoza.services.shortcuts

import android.content.pm.ShortcutManager
import app.cardlist.addCard
import app.cardlist.toCardList
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShortcutServiceImplTest {

    @Test
    fun mainScreenPublishesALauncherShortcutPerCard() {
        val d = AppDriver().toCardList().addCard("Kiosk", "4012345678901")
        // single() fails unless the service holds exactly one card, the one added above.
        val card = (AppComponent.instance as AppComponentImpl).coreComponent.loyaltyCardServiceProvider.get().observeCards().blockingFirst().single()

        val shortcuts = d.app.getSystemService(ShortcutManager::class.java)!!
        // Shortcuts are published asynchronously, so the test polls until one appears.
        d.waitUntil(what = "the card's shortcut") { shortcuts.dynamicShortcuts.isNotEmpty() }
        val shortcut = shortcuts.dynamicShortcuts.single()
        assertEquals(card.loyaltyCard.path.asString(), shortcut.id)
        assertEquals("Kiosk", shortcut.shortLabel.toString())
    }
}
