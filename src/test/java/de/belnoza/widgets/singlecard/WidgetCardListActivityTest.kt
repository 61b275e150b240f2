/*
 * Checks the home-screen shortcut picker end to end. A card is added through the card list, and
 * the launcher's CREATE_SHORTCUT request starts the picker. Choosing the card hands back RESULT_OK
 * with the shortcut's name, icon and intent, and that intent's link, opened from the main screen,
 * leads back to the same card.
 */
package de.belnoza.widgets.singlecard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import app.cardlist.addCard
import app.cardlist.toCardList
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetCardListActivityTest {

    @Test
    fun theChosenCardComesBackAsAHomeScreenShortcut() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("401 234 567 890 1")
        // The card is read here, once its detail screen shows the grouped number, so that its path
        // can be compared at the end.
        val card = (app.activity as CardDetailActivity).card!!
        app.back().waitFor(MainActivity::class.java)

        // the launcher finds the picker by its CREATE_SHORTCUT filter and starts it
        val picker = app.app.packageManager.queryIntentActivities(Intent(Intent.ACTION_CREATE_SHORTCUT), 0).single().activityInfo
        app.open(Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName(picker.packageName, picker.name))
        app.waitFor(WidgetCardListActivity::class.java).waitForView("Kiosk")
        val screen = app.activity as WidgetCardListActivity

        app.click("Kiosk")
        // Choosing a card sets the result and finishes the picker; the result is read from the
        // shadow only once the picker is finishing, within 30000 ms.
        app.waitUntil(30000, "picker finished") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val shortcut = shadowOf(screen).resultIntent
        assertEquals("Kiosk", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))
        assertTrue(shortcut.getParcelableExtra<Bitmap>(Intent.EXTRA_SHORTCUT_ICON) != null)

        // tapping the installed shortcut starts its intent: the app opens that card
        val target = shortcut.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)!!
        // Only the data of the shortcut's intent is used, opened as a link from the main screen,
        // so the check rests on the app routing that link to the card.
        app.waitFor(MainActivity::class.java).link(target.data.toString())
        app.waitUntil(30000, "the card opened from the shortcut") { app.activity is CardDetailActivity }.waitForView("401 234 567 890 1")
        assertEquals(card.loyaltyCard.path, (app.activity as CardDetailActivity).card!!.loyaltyCard.path)
    }
}
