package app.tracking

import app.settings3.AppComponentImpl
import app.injection.AppComponent
import android.content.Intent
import android.net.Uri
import backend.BackendServer
import backend.Catalog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.belnoza.ui.main.InitActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.net.URL

/**
 * A screen's event goes through the app's EventSink (ReporterHub) to each reporter; the tracking-API reporter posts it
 * to the backend (stand-in), signed with the app's account.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReporterHubTest {

    /** What the backend stand-in's tracking API received. */
    private fun tracked(): List<JsonObject> {
        val base = System.getProperty(BackendServer.BACKEND_URL_SETTING)!!.removeSuffix("backend/")
        return JsonParser.parseString(URL(base + "_server/tracking").readText()).asJsonArray.map { it.asJsonObject }
    }

    @Test
    fun openedOfferReachesTheTrackingApi() {
        val driver = AppDriver()
        Catalog.seed()
        driver.launch().waitUntil(what = "the offer from the sync") {
            (AppComponent.instance as AppComponentImpl).offerServiceProvider.get().getOfferByKey("fresh-market-coffee").blockingGet().value != null
        }
        // the offer screen, opened from a link, reports the offer opened
        driver.open(
            Intent(Intent.ACTION_VIEW, Uri.parse("cardwallet://links.cardwallet.example/offers/fresh-market-coffee"))
                .setClassName(driver.app.packageName, InitActivity::class.java.name)
        )
        driver.waitUntil(what = "the offer_open event at the tracking API") { tracked().any { it.get("event_type").asString == "offer_open" } }
        val event = tracked().first { it.get("event_type").asString == "offer_open" }
        assertEquals("2 for 1 on all coffee", event.get("store_name").asString)
        // signed with the app's account, whose id the event's metadata carries
        assertEquals(event.get("meta_data").asJsonObject.get("user_id").asString, event.get("account_id").asString)
    }
}
