package de.belnoza.belnoza.feature.account.ui.wall.migration

import core.CoreComponentImpl
import app.settings3.AppComponentImpl
import app.injection.AppComponent
import app.cardlist.addCard
import app.cardlist.toCardList
import de.belnoza.belnoza.feature.account.ui.wall.faq.MigrationFaqActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/** The migration wall from its campaign link: a user with cards who has no login is asked to sign up, and can read the FAQ. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenviZaActivityTest {

    @Test
    fun campaignLinkShowsTheWallAndItsFaq() {
        // a user with a card, in a country that takes part in the migration
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901")
            .link("cardwallet://app.wallet.example/config/sim.country/AT")
            .waitUntil(what = "the country AT") { ((AppComponent.instance as AppComponentImpl).coreComponent as CoreComponentImpl).countryServiceProvider.get().getCountry2() == "AT" }
            .link("cardwallet://links.cardwallet.example/migration-wall?source=campaign")
            .waitFor(RenviZaActivity::class.java, "Learn more", 30000)
        assertEquals(RenviZaActivity::class.java, app.activity.javaClass)
        // not logged in: the registration wall
        assertTrue(app.texts().toString(), "Log in to move your cards" in app.texts() && "Sign up with Klarna" in app.texts())

        app.click("Learn more").waitFor(MigrationFaqActivity::class.java, "Why are my cards moving?")
        assertEquals(MigrationFaqActivity::class.java, app.activity.javaClass)
        app.back().waitFor(RenviZaActivity::class.java, "Learn more")
        assertEquals(RenviZaActivity::class.java, app.activity.javaClass)
    }
}
