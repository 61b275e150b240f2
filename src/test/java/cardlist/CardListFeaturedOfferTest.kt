package cardlist

import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.addCard
import backend.Catalog
import backend.launchToMain
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * An offer of the catalogue placed in the card list's featured section shows in the card list behind the first cards
 * once the card list's hint is dismissed; a tap opens its detail, its close button dismisses it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardListFeaturedOfferTest {

    private val carousel = """{"kind": "carousels", "id": "garden-days", "offer": {"title": "Garden days",
        "issuer": {"id": "green-corner", "name": "Green Corner"},
        "color_scheme": {"color_primary": {"red": 40, "green": 140, "blue": 60}, "color_on_primary": {"red": 255, "green": 255, "blue": 255}},
        "validity": {"from": "2026-01-01T00:00:00.000Z", "until": "2099-12-31T23:59:59.000Z"},
        "visibility": {"from": "2026-01-01T00:00:00.000Z", "until": "2099-12-31T23:59:59.000Z"},
        "placements": [{"place": "offer-list#section=main", "weight": 5}, {"place": "card-list#section=featured", "weight": 5}],
        "location_notifications": [], "analytics": {"offer_id": "garden-days", "brand_id": "green-corner"},
        "pages": [{"title": "Seeds half price", "image": {"ratio": 1.0, "url_medium": "${'$'}{backend}offer-images/bread.png"}}]}}"""

    private fun AppDriver.entries(): List<String> = activity.findViewById<RecyclerView>(R.id.card_list_recycler_view)!!
        .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        .map { ((it as? TextView) ?: it.findViewById<TextView>(R.id.title)!!).text.toString() }

    @Test
    fun theFeaturedOfferShowsOpensAndIsDismissed() {
        val app = AppDriver()
        // the card list's priority test: group 0 (hints before the featured offer, the group of most users)
        PreferenceManager.getDefaultSharedPreferences(app.app).edit().putInt("abtesting_android_offers_card_list_priority_2022_08", 0).commit()
        Catalog.post("offers", carousel)
        app.launchToMain()
        app.addCard("Kiosk", "4012345678901").back().waitFor(MainActivity::class.java)

        // a hint is preferred to the featured offer (the priority test's group 0); once it is dismissed the offer shows
        app.waitForView("Keep your cards safe").click("Dismiss")
        app.waitForView("Garden days")
        assertEquals(listOf("Your cards", "Kiosk", "Garden days"), app.entries())

        app.click("Garden days").waitFor(OfferDetailActivity::class.java, null, 30000)
        assertEquals(OfferDetailActivity::class.java, app.activity.javaClass)

        app.back().waitFor(MainActivity::class.java).waitForView("Garden days")
        app.click("@clearButton")
        app.waitUntil(30000, "featured offer dismissed") { app.entries() == listOf("Your cards", "Kiosk") }
    }
}
