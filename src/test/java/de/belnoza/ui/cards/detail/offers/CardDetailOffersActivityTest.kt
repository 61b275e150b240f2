package de.belnoza.ui.cards.detail.offers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.show
import app.injection.AppComponent
import app.model.LoyaltyCardProvider
import app.model.LoyaltyKeyboardType
import app.model.LoyaltyProviderInputType
import app.settings3.AppComponentImpl
import app.sync6.SyncedData
import backend.Catalog
import backend.launchToMain
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.ui.cards.detail.CardDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardDetailOffersActivityTest {

    @Test
    fun cardDetailOpensTheOffersPlacedForItsProvider() {
        val driver = AppDriver()
        Catalog.seed()
        driver.launchToMain()
        // the predefined provider of the seeded card-details placement, as the sync brings it, and a card of it
        val core = (AppComponent.instance as AppComponentImpl).coreComponent
        val path = CollectionPath("loyalty-card-providers").resource("fresh-market")
        core.syncedDataStoreProvider.get().save(
            SyncedData(
                path,
                LoyaltyCardProvider(
                    listOf("fresh-market"), null, null, LoyaltyProviderInputType.BarcodeScanner2,
                    LoyaltyKeyboardType.AllKeyboardType.all, "Fresh Market", emptyList(), true, null, emptyMap()
                )
            ),
            dto.json.ProviderCodecs.LOYALTY_CARD_PROVIDERS
        )
        val provider = core.providerRepositoryProvider.get().observeProviderByPath(path).blockingFirst().getOrNull()!!
        core.loyaltyCardServiceProvider.get().findOrAddCard(provider, "4711", null).blockingGet()
        driver.show("Fresh Market").click("Fresh Market").waitFor(CardDetailActivity::class.java)

        // the card detail's offers entry shows once the feed has the card's offers; it opens the card's offer grid
        var entry: View? = null
        repeat(100) { if (entry?.isShown != true) { driver.idle(200); entry = driver.activity.findViewById(R.id.cardDetails_layerOffers) } }
        entry!!.performClick()
        driver.waitFor(CardDetailOffersActivity::class.java).waitUntil(what = "the offer grid") {
            (driver.activity.findViewById<RecyclerView>(R.id.card_offers_recycler_view)?.adapter?.itemCount ?: 0) > 0
        }
        val grid = driver.activity.findViewById<RecyclerView>(R.id.card_offers_recycler_view)!!
        assertEquals(1, grid.adapter!!.itemCount)

        // a tile opens the offer
        driver.click("@offer_list_entry_image_card")
        driver.waitFor(OfferDetailActivity::class.java, "2 for 1 on all coffee", 30000)
        assertTrue(driver.texts().toString(), "2 for 1 on all coffee" in driver.texts())
    }
}
