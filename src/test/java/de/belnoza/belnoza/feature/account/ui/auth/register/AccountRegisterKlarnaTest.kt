package de.belnoza.belnoza.feature.account.ui.auth.register

import android.content.DialogInterface
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.OtherDevice
import backend.launchToMain
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity
import de.belnoza.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.AppDriver
import start.VelveViaBrowser
import java.util.UUID

/**
 * Signing up with VelveVia from the sign-up hub on a phone with a German SIM, where the VelveVia OpenID provider serves:
 * a VelveVia account that another account uses is refused with the screen's notice; a new one becomes this account's
 * login, and the hub closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [VelveViaBrowser::class])
class AccountRegisterKlarnaTest {

    /** The restore token of the account whose VelveVia login this is, or the identity service's HTTP status. */
    private fun AppDriver.klarnaLogin(klarna: String): String {
        val body = JsonObject().apply { addProperty("id_token", backend.signInToken("klarna", klarna)) }
        val request = Request.Builder().url(backend.identityUrl() + "recover/klarna").post(body.toString().toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use {
            return if (it.isSuccessful) JsonParser.parseString(it.body!!.string()).asJsonObject["restore_token"].asString else "http ${it.code}"
        }
    }

    @Test
    fun signUpWithKlarna() {
        val app = AppDriver()
        app.backend.serveVelveVia("DE")
        shadowOf(app.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        app.launchToMain("Austria")
        val features = (AppComponent.instance as AppComponentImpl).featureAvailabilityServiceProvider.get()
        app.waitUntil(what = "VelveVia supported") { app.networkAvailable(); runBlocking { features.isVelveViaSupported() } }
        val byKlarna = app.app.getString(R.string.auth_sign_up_with_klarna)
        app.click("Settings").waitFor(MainActivity::class.java, "Log in")
            .click("Log in").waitFor(AccountLoginActivity::class.java, "Sign up").click("Sign up")
            .waitFor(AccountRegisterActivity::class.java, byKlarna)
        val account = (AppComponent.instance as AppComponentImpl).coreComponent.accountRepositoryProvider.get().getAccount()!!
        val own = OkHttpClient().newCall(Request.Builder().url(app.backend.identityUrl() + "restore-token")
            .header("Authorization", Credentials.basic(account.id.value, account.secret)).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject["restore_token"].asString }
        val connect = { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); app.settle() }

        // taken: another account logs in with this VelveVia account; the screen says so and links nothing
        val taken = "tia-" + UUID.randomUUID() + "@example.org"
        val other = OtherDevice(app.backend, "tia-" + UUID.randomUUID() + "@example.org")
        other.call("POST", "recovery-credentials/klarna", JsonObject().apply { addProperty("id_token", app.backend.signInToken("klarna", taken)) })
        VelveViaBrowser.signInAs(taken)
        app.click(byKlarna).waitFor(AccountRegisterKlarnaActivity::class.java)
        connect() // the connect dialog first
        val linked = app.app.getString(R.string.account_linked_dialog_message)
        val message = { (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text?.toString() }
        app.waitUntil { message() == linked }
        assertEquals(linked, message())
        connect()
        app.waitFor(AccountRegisterActivity::class.java, byKlarna, 30000)

        // new: it becomes this account's login, and the hub closes with the sign-up
        val klarna = "kai-" + UUID.randomUUID() + "@example.org"
        VelveViaBrowser.signInAs(klarna)
        app.click(byKlarna).waitFor(AccountRegisterKlarnaActivity::class.java)
        connect()
        app.waitUntil { app.klarnaLogin(klarna) == own }
        assertEquals(own, app.klarnaLogin(klarna))
        app.waitFor(AccountLoginActivity::class.java, ms = 30000)
        assertEquals(AccountLoginActivity::class.java, app.activity.javaClass)
    }
}
