/*
 * Uses the same setup and checks as the Google change test, but with an OpenID provider whose
 * login page the VelveViaBrowser shadow answers. Before launch, the backend serves the provider
 * for DE and the SIM country is set to de, and the test polls until the feature service reports
 * support. Two attempts then run in order on the login-method screen. The first uses a provider
 * account that another device already holds; it must be refused and leave that claim as it is. The
 * second uses a new one, which must become the account's login.
 */
package de.belnoza.belnoza.feature.account.ui.change.login

import android.content.DialogInterface
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.OtherDevice
import backend.isEmailLogin
import backend.launchToMain
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.i18n.phonenumbers.PhoneNumberUtil
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.change.login.klarna.ChangeLoginMethodKlarnaActivity
import de.belnoza.belnoza.feature.account.ui.mfa.MfaActivity
import de.belnoza.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Changing the login from an e-mail to VelveVia, from the account settings of an account with an MFA phone, on a phone
 * with a German SIM where the VelveVia provider serves: the SMS code first (MfaActivity), then the provider's login page;
 * a VelveVia account that another account uses is refused with the screen's notice, a new one becomes the account's login.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [VelveViaBrowser::class])
class ChangeLoginMethodKlarnaTest {

    private val accountSettings = Class.forName("de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity").asSubclass(android.app.Activity::class.java)

    /** The restore token of the account whose VelveVia login this is, or the identity service's HTTP status. */
    private fun AppDriver.klarnaLogin(klarna: String): String {
        val body = JsonObject().apply { addProperty("id_token", backend.signInToken("klarna", klarna)) }
        val request = Request.Builder().url(backend.identityUrl() + "recover/klarna").post(body.toString().toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use {
            return if (it.isSuccessful) JsonParser.parseString(it.body!!.string()).asJsonObject["restore_token"].asString else "http ${it.code}"
        }
    }

    @Test
    fun changeEmailLoginToKlarna() {
        val app = AppDriver()
        app.backend.serveVelveVia("DE")
        shadowOf(app.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        app.launchToMain("Austria")
        val features = (AppComponent.instance as AppComponentImpl).featureAvailabilityServiceProvider.get()
        // Each poll calls networkAvailable and runs the suspend check in runBlocking, so the wait
        // ends only once isVelveViaSupported returns true.
        app.waitUntil(what = "VelveVia supported") { app.networkAvailable(); runBlocking { features.isVelveViaSupported() } }
        val accounts = (AppComponent.instance as AppComponentImpl).accountServiceProvider.get()
        // this device's account: an e-mail login and an MFA phone
        val email = "old-" + UUID.randomUUID() + "@example.org"
        val processId = accounts.registerEmailRecovery(email).blockingGet().processId
        accounts.addEmailAuth(email, app.backend.outbox().last(email).code, processId).blockingAwait()
        val phone = PhoneNumberUtil.getInstance().parse("+4915177788899", null)
        val phoneProcess = accounts.registerMfaPhone(phone).blockingGet().processId
        accounts.confirmMfaPhone(phone, phoneProcess, app.backend.outbox().all().last { it.processId == phoneProcess }.code).blockingGet()
        val account = (AppComponent.instance as AppComponentImpl).coreComponent.accountRepositoryProvider.get().getAccount()!!
        // This token is read now, with the account's id and secret as basic auth, and it is what
        // the final recover call must return.
        val own = OkHttpClient().newCall(Request.Builder().url(app.backend.identityUrl() + "restore-token")
            .header("Authorization", Credentials.basic(account.id.value, account.secret)).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject["restore_token"].asString }

        app.click("Settings").waitFor(MainActivity::class.java, "Manage account").click("Manage account")
            .waitFor(accountSettings, "Login method").click("Login method")
        val send = app.app.getString(R.string.account_single_phone_send)
        app.waitFor(ChangeLoginMethodActivity::class.java, send).click(send)
        app.waitFor(MfaActivity::class.java, "Verify", 30000)
        // The newest SMS in the outbox is the code that the send click just caused.
        app.type("@verification_code", app.backend.outbox().all().last { it.channel == "sms" }.code).click("Verify")

        val byKlarna = app.app.getString(R.string.account_single_button_klarna)
        app.waitFor(ChangeLoginMethodActivity::class.java, byKlarna, 30000)
        // Presses the positive button of the newest dialog, then lets the app settle; it both
        // accepts the connect dialog and dismisses the result notice.
        val connect = { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); app.settle() }

        // taken: another account logs in with this VelveVia account; the screen says so, and the list stays
        val taken = "tom-" + UUID.randomUUID() + "@example.org"
        val other = OtherDevice(app.backend, "tom-" + UUID.randomUUID() + "@example.org")
        // The other device first registers the provider account as its own recovery login, so this
        // account's attempt finds it taken.
        other.call("POST", "recovery-credentials/klarna", JsonObject().apply { addProperty("id_token", app.backend.signInToken("klarna", taken)) })
        VelveViaBrowser.signInAs(taken)
        app.click(byKlarna).waitFor(ChangeLoginMethodKlarnaActivity::class.java)
        connect() // the connect dialog first
        val claimed = app.app.getString(R.string.id_account_link_klarna_already_claimed)
        // The ?. chain turns a dialog without a message view into null, so waitUntil keeps polling
        // instead of throwing.
        val message = { (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text?.toString() }
        // The notice is matched by its text, as the connect dialog is an AlertDialog too.
        app.waitUntil { message() == claimed }
        assertEquals(claimed, message())
        connect()
        // The screen is back on the list with the button still shown, so the refused attempt left
        // the screen open.
        app.waitFor(ChangeLoginMethodActivity::class.java, byKlarna, 30000)
        // The other device still owns the provider account, so the refusal changed nothing on the
        // backend.
        assertEquals(other.restoreToken, app.klarnaLogin(taken))

        // new: it becomes the account's login, and the screen closes
        val klarna = "kit-" + UUID.randomUUID() + "@example.org"
        // On the next attempt, the shadowed browser returns this fresh identity from the
        // provider's page.
        VelveViaBrowser.signInAs(klarna)
        app.click(byKlarna).waitFor(ChangeLoginMethodKlarnaActivity::class.java)
        connect()
        // Returning to account settings within 30 s is the sign that the change screen closed
        // after success.
        app.waitFor(accountSettings, ms = 30000)

        assertEquals(accountSettings, app.activity.javaClass)
        assertEquals(own, app.klarnaLogin(klarna))
        // The old e-mail no longer logs in, so the provider account replaced it as the login.
        assertFalse(app.backend.isEmailLogin(email))
    }
}
