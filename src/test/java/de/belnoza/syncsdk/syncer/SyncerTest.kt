package de.belnoza.syncsdk.syncer

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.ui.main.MainActivity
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
 * A fresh start with an account (and its restore token) whose card an earlier install synced: the start hands the
 * account to the sync, which brings the card, its store and the enabled region down from the backend stand-in into the synced store,
 * so it shows on the card list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyncerTest {

    private val http = OkHttpClient()

    private fun call(request: Request.Builder): Pair<Int, String> =
        http.newCall(request.build()).execute().use { it.code to it.body!!.string() }

    @Test
    fun cardOfAnEarlierInstallComesDownOnAFreshStart() {
        val driver = AppDriver()
        val identity = System.getProperty("belnoza.identity.url")
        val sync = System.getProperty("de.belnoza.syncsdk.SYNC_ENDPOINT")
        val id = UUID.randomUUID().toString()
        val auth = Credentials.basic(id, "earlier-secret")
        val json = "application/json".toMediaType()
        // the earlier install: its account, restore token and one card with its own store
        assertEquals(200, call(Request.Builder().url(identity + "register")
            .post("""{"user_id":"$id","user_secret":"earlier-secret"}""".toRequestBody(json))).first)
        val token = Regex("\"restore_token\":\"([^\"]+)\"")
            .find(call(Request.Builder().url(identity + "restore-token").header("Authorization", auth)).second)!!.groupValues[1]
        val provider = "users/$id/loyalty-card-custom-providers/p1"
        assertEquals(204, call(Request.Builder().url(sync + provider).header("Authorization", auth)
            .put("""{"name":"Corner Gym"}""".toByteArray().toRequestBody("application/x.belnoza.LoyaltyCardCustomProvider+json".toMediaType()))).first)
        assertEquals(204, call(Request.Builder().url(sync + "users/$id/loyalty-cards/c1").header("Authorization", auth)
            .put("""{"input_provider_reference":{"identifier":"/$provider"},"input_barcode_format":"EAN_8","input_id":"12345670","input_type":"manual"}"""
                .toByteArray().toRequestBody("application/x.belnoza.LoyaltyCard+json".toMediaType()))).first)
        assertEquals(204, call(Request.Builder().url(sync + "users/$id/enabled-regions/r1").header("Authorization", auth)
            .put("""{"value":"DE"}""".toByteArray().toRequestBody("application/x.belnoza.EnabledRegion+json".toMediaType()))).first)

        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences("account_shared_prefs", 0).edit().putString("user_id", id)
            .putString("user_pw", "earlier-secret").putBoolean("is_registered", true).commit()
        context.getSharedPreferences("restore_token_prefs", 0).edit().putString("restore_secret", token).commit()

        val app = driver.launch()
        // the region screen opens when the start finds no region before the sync brought one
        if (app.activity is SettingsRegionActivity) app.waitUntil(what = "the synced region") {
            (app.activity as? SettingsRegionActivity)?.viewModel?.uiStates?.value?.atLeastOneRegionEnabled ?: true
        }.back()
        app.waitFor(MainActivity::class.java, "Corner Gym")

        assertTrue(app.activity.javaClass.name + app.texts(), "Corner Gym" in app.texts())
        assertEquals(id, (AppComponent.instance as AppComponentImpl).accountServiceProvider.get().sessionStore!!.id.value)
    }
}
