package cardlist

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cardlist.addCard
import app.cardlist.show
import app.cardlist.toCardList
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import com.google.firebase.messaging.RemoteMessage
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.services.push.fcm.BelnozaFcmListenerService
import de.belnoza.ui.giftcards.detail.GiftCardDetailActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardListGiftCardsTest {

    private fun AppDriver.entries(): List<String> = activity.findViewById<RecyclerView>(R.id.card_list_recycler_view)!!
        .let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun aClaimedGiftCardIsListedUnderItsHeaderAndOpensItsDetail() {
        val app = AppDriver()
        Catalog.seed()
        app.toCardList()
        app.addCard("Kiosk", "4012345678901").back().waitFor(MainActivity::class.java).show("Kiosk")
        // the card list's hint (create an account) shows over the first cards: it is dismissed first
        app.waitForView("Keep your cards safe").click("Dismiss")
        app.waitUntil(30000, "hint dismissed") { !app.shows("Keep your cards safe") }

        // the account claims the gift of backend/catalog.json (as the claim screen does); the backend's push ("sync")
        // brings the gift card down (pushed again every 3 s: a push before the claim reached the backend brings nothing)
        val claims = (AppComponent.instance as AppComponentImpl).giftCardClaimRepositoryProvider.get()
        claims.revokeClaim(claims.createClaim("7f3a9c2e-city-books"))
        val push = Robolectric.buildService(BelnozaFcmListenerService::class.java).create().get()
        var left = 30000
        while (!app.shows("City Books") && left > 0) {
            if (left % 3000 == 0) Thread { push.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("protocol", "CAFEBABE").addData("payload", """{"sync":true}""").build()) }.apply { start(); join() }
            app.idle(300); left -= 300
        }

        // the gift card is listed after the cards, under its header; a tap opens its detail
        app.waitForView("City Books")
        assertEquals(listOf("Your cards", "Kiosk", "Gift cards", "City Books"), app.entries())
        app.click("City Books").waitFor(GiftCardDetailActivity::class.java, "CB-50-XK7Q-93LM", 30000)
        assertEquals(GiftCardDetailActivity::class.java, app.activity.javaClass)
    }
}
