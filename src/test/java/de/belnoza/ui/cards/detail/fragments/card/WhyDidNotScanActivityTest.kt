/*
 * Opens the scan help screen directly, passing the card store's resource path as the
 * PROVIDER_IDENTITY extra. It checks that the action bar shows the store's name and that the
 * header's background equals the brand colour the screen itself computes.
 */
package de.belnoza.ui.cards.detail.fragments.card

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import app.cardlist.addCard
import app.cardlist.toCardList
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WhyDidNotScanActivityTest {

    @Test
    fun theScanHelpScreenShowsTheCardsStoreInItsColours() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("401 234 567 890 1")
        // The provider comes from the detail screen's loaded card, so the path and name used below
        // belong to the card just added.
        val provider = (app.activity as CardDetailActivity).card!!.provider

        // opened for the held card's store, as the card screen's help button did
        app.open(Intent(app.app, WhyDidNotScanActivity::class.java).putExtra("PROVIDER_IDENTITY", provider.resourcePath.asString()))
        app.waitFor(WhyDidNotScanActivity::class.java, provider.name)

        val screen = app.activity as WhyDidNotScanActivity
        assertEquals(provider.name, screen.supportActionBar!!.title)
        // the header takes the colour sampled from the store's logo
        val header = screen.findViewById<View>(R.id.header)!!
        // The cast expects a plain ColorDrawable as the background and would throw
        // ClassCastException on any other drawable. The colour is compared with getBrandColor()
        // rather than with a fixed value.
        assertEquals(screen.getBrandColor(), (header.background as ColorDrawable).color)
    }
}
