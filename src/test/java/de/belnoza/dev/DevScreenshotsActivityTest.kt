package de.belnoza.dev

import android.content.Intent
import app.cardlist.addCard
import app.cardlist.toCardList
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import com.jakewharton.processphoenix.ProcessPhoenix
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.util.concurrent.TimeUnit

/**
 * The old screenshot setup screen, started by its intent with a locale: the developer screens are off in this (prod)
 * build, so it closes by its own check before any setup, and its close restarts the app into InitActivity; the
 * user's cards stay as they were.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevScreenshotsActivityTest {

    @Test
    fun screenshotSetupRestartsTheAppAndLeavesTheCards() {
        val d = AppDriver().toCardList()
        d.addCard("Kiosk", "4012345678901").back().waitFor(MainActivity::class.java)
        val cards = (AppComponent.instance as AppComponentImpl).cardRepositoryProvider.get()

        d.open(Intent(d.app, DevScreenshotsActivity::class.java).putExtra("locale", "de_de"))
        d.waitUntil(what = "the restart") { d.exitStatus != null }

        // the restart: the process ends after handing ProcessPhoenix the start screen's intent
        assertEquals(0, d.exitStatus)
        val phoenix = d.created.last { it is ProcessPhoenix }
        val restart = phoenix.intent.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!.single()
        assertEquals(InitActivity::class.java.name, restart.component!!.className)
        // no locale's cards replaced the user's
        val stored = cards.observeCardsUnfiltered().timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf("4012345678901"), stored.map { it.loyaltyCard.data.inputId })
    }
}
