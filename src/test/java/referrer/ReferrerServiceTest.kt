package referrer

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import backend.Catalog
import backend.launchToMain
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.PlayStore

/**
 * The install referrer deep link: the app was installed through a link of its own (the Play Store hands it on as the
 * install referrer); once the main screen has the focus on the first start, it opens what the link names: the offers
 * tab and the offer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReferrerServiceTest {

    @Test
    fun installReferrerLinkOpensItsScreenOnTheFirstStart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PlayStore.installedWithReferrer(app, Uri.encode("cardwallet://links.cardwallet.example/offers/fresh-market-coffee"))
        val d = AppDriver()
        val created = d.created
        Catalog.seed()
        // the main screen does its after-start work when its window gets the focus
        d.launchToMain()
        d.waitUntil(what = "the offer opened") { created.any { it is OfferDetailActivity } }
        val offer = created.filterIsInstance<OfferDetailActivity>().single()
        assertTrue(offer.intent.extras.toString(), offer.intent.extras!!.keySet().any {
            offer.intent.extras!!.get(it).toString().endsWith("fresh-market-coffee")
        })
        assertEquals("OFFERS", created.filterIsInstance<MainActivity>().last().intent.getStringExtra("main_screen_page"))
    }
}
