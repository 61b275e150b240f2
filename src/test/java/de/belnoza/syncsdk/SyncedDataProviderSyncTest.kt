package de.belnoza.syncsdk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.sync5.SyncedDataStoreImpl
import app.sync6.Codec
import app.sync6.SyncedData
import backend.BackendServer
import de.belnoza.syncclient.path.CollectionPath
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sync.RoundTripStatus
import java.util.concurrent.TimeUnit

/**
 * One sync round through the app's own synced data store and the SyncedDataProvider registered in
 * the manifest, against the backend stand-in (stubs/java/backend): a card saved on the phone goes up,
 * a card the server holds comes down.
 */
@RunWith(RobolectricTestRunner::class)
class SyncedDataProviderSyncTest {

    companion object {
        private lateinit var server: BackendServer

        /** Before the app starts, so the provider of the manifest reads the setting when it attaches. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start()
            System.setProperty(BackendServer.SYNC_ENDPOINT_SETTING, server.syncEndpoint())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(BackendServer.SYNC_ENDPOINT_SETTING)
            server.close()
        }
    }

    private val http = OkHttpClient()
    private val auth = Credentials.basic("sync-user", "sync-secret")

    private val text = object : Codec<String> {
        override fun encode(value: String) = value.toByteArray()
        override fun contentType() = "text/plain"
        override fun decode(content: ByteArray) = String(content)
    }

    private fun call(request: Request.Builder): Pair<Int, String> =
        http.newCall(request.build()).execute().use { it.code to it.body!!.string() }

    @Test
    fun syncRoundSendsUpAndBringsDown() {
        val json = "application/json".toMediaType()
        assertEquals(200, call(Request.Builder().url(server.identityUrl() + "register")
            .post("""{"user_id":"sync-user","user_secret":"sync-secret"}""".toRequestBody(json))).first)
        assertEquals(204, call(Request.Builder().url(server.syncEndpoint() + "cards/on-server")
            .header("Authorization", auth).put("from the server".toByteArray().toRequestBody("text/plain".toMediaType()))).first)

        val context = ApplicationProvider.getApplicationContext<Context>()
        // as the app's DI builds it (app.di3.PackageNameProvider)
        val store = SyncedDataStoreImpl(context, context.packageName)
        val cards = CollectionPath(listOf("cards"))
        store.saveAccount("sync-user", "sync-secret")
        store.save(SyncedData(cards.resource("on-phone"), "from the phone"), text)

        val done = setOf(RoundTripStatus.Success, RoundTripStatus.Failure)
        val round = store.syncAndObserve()
            .filter { it.first in done && it.second in done }
            .timeout(30, TimeUnit.SECONDS)
            .blockingFirst()
        assertEquals(RoundTripStatus.Success to RoundTripStatus.Success, round)

        assertEquals(200 to "from the phone",
            call(Request.Builder().url(server.syncEndpoint() + "cards/on-phone").header("Authorization", auth)))
        val held = store.loadCollection(cards, text).blockingFirst().associate { it.path.asString() to it.data }
        assertEquals(mapOf("/cards/on-phone" to "from the phone", "/cards/on-server" to "from the server"), held)
    }
}
