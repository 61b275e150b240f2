package de.belnoza.ui.cards.signup

import android.webkit.HttpAuthHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.cardlist.show
import app.cardlist.toCardList
import backend.Catalog
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.cards.stores.SelectProviderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.AppDriver
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import androidx.webkit.WebSettingsCompat
import java.util.WeakHashMap

/**
 * The host's WebView (Robolectric's) comes without the WebView APK that takes the web view's dark-mode setting on a
 * device (androidx.webkit sets it through the APK alone): the setting is kept here, as the APK keeps it.
 */
@Implements(WebSettingsCompat::class)
class ShadowWebSettingsCompat {
    companion object {
        private val allowed = WeakHashMap<WebSettings, Boolean>()

        @Implementation
        @JvmStatic
        fun setAlgorithmicDarkeningAllowed(settings: WebSettings, allow: Boolean) {
            allowed[settings] = allow
        }

        @Implementation
        @JvmStatic
        fun isAlgorithmicDarkeningAllowed(settings: WebSettings): Boolean = allowed[settings] ?: false
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowWebSettingsCompat::class], instrumentedPackages = ["androidx.webkit"])
class GalteVexFormActivityTest {

    @Test
    fun signingUpThroughTheStoresFormAddsTheIssuedCard() {
        val app = AppDriver().also {
            Catalog.seed()
            // the store's programme takes sign-ups through its form
            Catalog.post("card-signups", """{"id": "nook-club", "campaign": {
                "color_scheme": {"color_primary": {"red": 30, "green": 90, "blue": 60}},
                "description": "Join the Nook Club", "logo": {"identifier": "/images/nook-club"},
                "loyalty_card_provider_reference": {"identifier": "/loyalty-card-providers/book-nook"},
                "placements": [{"place": "store_list"}]}}""")
        }.toCardList()
        app.click("@fab").waitFor(SelectProviderActivity::class.java).show("Book Nook").show("Sign up")
        app.click("Sign up").waitFor(GalteVexFormActivity::class.java)
        assertEquals(GalteVexFormActivity::class.java, app.activity.javaClass)

        // the screen loads the store's form into its web view
        val web = app.activity.findViewById<WebView>(R.id.web_form)!!
        app.waitUntil(what = "the form loaded") { shadowOf(web).lastLoadedUrl != null }
        val form = shadowOf(web).lastLoadedUrl!!
        val client = shadowOf(web).webViewClient as WebViewClient

        // the web view asks the screen for the form host's HTTP credentials, as the page demands them
        var credentials: Pair<String, String>? = null
        client.onReceivedHttpAuthRequest(web, object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) { credentials = username to password }
            override fun cancel() {}
        }, URL(form).host, "card-signups")
        val auth = "Basic " + Base64.getEncoder().encodeToString("${credentials!!.first}:${credentials!!.second}".toByteArray())

        // the user fills in the page and sends it (the web view's part): the programme issues a card and redirects
        val page = (URL(form).openConnection() as HttpURLConnection).apply { setRequestProperty("Authorization", auth) }
        assertTrue(page.inputStream.reader().readText().contains("first_name"))
        val submit = (URL(form).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true; instanceFollowRedirects = false
            setRequestProperty("Authorization", auth)
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write("first_name=Erika&last_name=Muster&email=erika%40example.com".toByteArray()) }
        }
        assertEquals(303, submit.responseCode)
        client.doUpdateVisitedHistory(web, submit.getHeaderField("Location"), false)

        // the backend's push ("sync") brings the issued card down; the screen opens it
        app.waitFor(CardDetailActivity::class.java, "Book Nook", 30000)
        assertEquals(CardDetailActivity::class.java, app.activity.javaClass)
        assertTrue(app.texts().toString(), "Book Nook" in app.texts())
    }
}
