package de.belnoza.syncsdk

import app.cardlist.addCard
import app.cardlist.show
import app.injection.AppComponent
import app.model.LoyaltyCard
import app.model.LoyaltyCardCustomProvider
import app.model.LoyaltyCardInputType
import app.model.SyncObjectReference
import app.settings3.AppComponentImpl
import backend.OtherDevice
import com.google.gson.JsonParser
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.ui.main.MainActivity
import dto.json.LoyaltyCardCodecs
import dto.json.ProviderCodecs
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.util.UUID

/**
 * One account on two installs, through the sync: a card that the account's other install added (written to the sync
 * endpoint as the app writes it) shows on a fresh start of this install once it holds the account's restore token (as
 * the backup restores it); a card added here goes up to the same account, for its next fresh start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SameAccountFreshStartTest {

    private val http = OkHttpClient()

    @Test
    fun cardOfTheAccountComesDownOnAFreshStartAndANewOneGoesUp() {
        val app = AppDriver()
        val other = OtherDevice(app.backend, "sync-" + UUID.randomUUID() + "@example.org")
        // the other install's credentials (OtherDevice registers its account with this secret)
        val auth = Credentials.basic(other.id, "secret-${other.id}")
        fun sync(path: String, type: String? = null, body: ByteArray? = null): Pair<Int, String> {
            val request = Request.Builder().url(app.backend.syncEndpoint() + path.removePrefix("/")).header("Authorization", auth)
            if (body != null) request.put(body.toRequestBody(type!!.toMediaType()))
            return http.newCall(request.build()).execute().use { it.code to it.body!!.string() }
        }
        val provider = "/users/${other.id}/loyalty-card-custom-providers/${UUID.randomUUID()}"
        val codec = ProviderCodecs.LOYALTY_CARD_CUSTOM_PROVIDERS
        assertEquals(204, sync(provider, codec.contentType(), codec.encode(LoyaltyCardCustomProvider("Corner Cafe", emptyMap()))).first)
        val card = LoyaltyCard(inputId = "7012345678909", inputProviderReference = SyncObjectReference(provider),
            inputType = LoyaltyCardInputType.ManualInput)
        val cards = LoyaltyCardCodecs.LOYALTY_CARDS
        assertEquals(204, sync("/users/${other.id}/loyalty-cards/${UUID.randomUUID()}", cards.contentType(), cards.encode(card)).first)

        // a fresh install holding the account's restore token: the start restores the account and syncs it down
        val component = AppComponent.instance as AppComponentImpl
        component.accountServiceProvider.get().clearAccountAndPrepareRestore(other.restoreToken)
        app.launch().waitFor(SettingsRegionActivity::class.java, "Austria", 40000).click("Austria").idle(500).back()
            .waitFor(MainActivity::class.java, "Corner Cafe", 30000)
        assertEquals(other.id, component.coreComponent.accountRepositoryProvider.get().getAccount()!!.id.value)
        assertTrue(app.texts().toString(), "Corner Cafe" in app.texts())

        // a card added on this start is the account's at the backend
        app.addCard("Kiosk", "4012345678901").back().waitFor(MainActivity::class.java).show("Kiosk")
        fun uploaded(): Boolean {
            val (code, bucket) = sync("/meta-buckets/users.${other.id}.loyalty-cards")
            if (code != 200) return false
            return JsonParser.parseString(bucket).asJsonObject["metas"].asJsonArray.any { meta ->
                sync("/users/${other.id}/loyalty-cards/" + meta.asJsonObject["resource_id"].asString).second.contains("4012345678901")
            }
        }
        app.waitUntil(what = "the card at the backend") { uploaded() }
    }
}
