/*
 * Adds a store card through a deep link and checks that the rewrite engine left an entry in the
 * rewrite_engine_cache preferences whose key holds the card number.
 */
package de.belnoza.belnoza.library.services.rewrites

import android.content.Context
import app.cardlist.show
import app.cardlist.toCardList
import backend.Catalog
import de.belnoza.ui.cards.detail.CardDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewriteEngineTest {

    /** A store's card added from the start goes through the engine script (assets/compiled.js): only its results are cached. */
    @Test
    fun storeCardNumberRunsThroughTheEngineScript() {
        // Catalog.seed() runs right after the driver is built and before toCardList, so the seeded
        // catalog is in place when the card list opens.
        val driver = AppDriver().also { Catalog.seed() }.toCardList()
        driver.link("cardwallet://add.cards.example/cards/fresh-market/4012345678901")
        driver.waitFor(CardDetailActivity::class.java).show("Fresh Market")
        val cache = driver.app.getSharedPreferences("rewrite_engine_cache", Context.MODE_PRIVATE).all
        // The hyphens around the number keep it from matching inside a longer digit run, and the
        // cache dump is the failure message.
        assertTrue(cache.toString(), cache.keys.any { it.contains("-4012345678901-") })
    }
}
