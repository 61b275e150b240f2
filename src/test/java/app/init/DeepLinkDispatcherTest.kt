package app.init

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import core.CoreComponentImpl
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * A link given to the launcher: InitActivity hands it to the DeepLinkDispatcher, whose processor for the link's host
 * gives the screens to open (the tab of the main screen, then the screen itself).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinkDispatcherTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun AppDriver.waitCreated(cls: Class<out Activity>): Activity =
        waitUntil(what = "${cls.simpleName} opened") { created.any { cls.isInstance(it) } }.created.first { cls.isInstance(it) }

    /** The tab the main screen was opened on. */
    private fun AppDriver.mainPages() = created.filterIsInstance<MainActivity>().map { it.intent.getStringExtra("main_screen_page") }

    /** The link that the card assistant hint builds (app/hints/LoyaltyHintProvider). */
    @Test
    fun settingsLinkOpensItsScreenOverTheSettingsTab() {
        val driver = AppDriver().link("cardwallet://links.cardwallet.example/settings/card_assistant")
        driver.waitCreated(SettingsSelveVioActivity::class.java)
        assertEquals(listOf("SETTINGS"), driver.mainPages())
    }

    /** The link of the offers tab's no-cards hint (app/hints/OfferListProvider), on the app's other scheme, as a browser hands it on. */
    @Test
    fun cardHintLinkOpensTheProviderListOverTheCardsTab() {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("cardapp://app.cardapp.example/cards/open_loyalty_cards"))
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        val driver = AppDriver().launch(view.setClassName(target.packageName, target.name))
        driver.waitCreated(SelectProviderActivity::class.java)
        assertEquals(listOf("LOYALTY_CARDS"), driver.mainPages())
    }

    @Test
    fun offerLinkOpensTheOfferTheAppHas() {
        val driver = AppDriver()
        Catalog.seed()
        driver.launch().waitUntil(what = "the offer from the sync") {
            (AppComponent.instance as AppComponentImpl).offerServiceProvider.get().getOfferByKey("fresh-market-coffee").blockingGet().value != null
        }
        val offer = driver.link("cardwallet://links.cardwallet.example/offers/fresh-market-coffee")
            .waitCreated(OfferDetailActivity::class.java)
        assertTrue(offer.intent.extras.toString(), offer.intent.extras!!.keySet().any {
            offer.intent.extras!!.get(it).toString().endsWith("fresh-market-coffee")
        })
    }

    /** A link with the app's host and no path: no processor handles it, and only the main screen opens. */
    @Test
    fun linkWithoutPathOpensOnlyTheMainScreen() {
        val driver = AppDriver().link("cardwallet://links.cardwallet.example")
        driver.waitCreated(MainActivity::class.java)
        assertEquals(listOf(null), driver.mainPages())
    }

    @Test
    fun configLinkSetsTheCountryAndOpensOnlyTheMainScreen() {
        val driver = AppDriver().link("cardwallet://app.wallet.example/config/sim.country/AT")
        driver.waitCreated(MainActivity::class.java)
        val core = (AppComponent.Registry.instance as AppComponentImpl).coreComponent as CoreComponentImpl
        assertEquals("AT", core.countryServiceProvider.get().getCountry2())
        assertEquals(listOf(null), driver.mainPages())
    }
}
