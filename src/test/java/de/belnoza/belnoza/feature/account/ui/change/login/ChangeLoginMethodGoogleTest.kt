/*
 * Builds the device's account outside the UI through the account service: an e-mail login and an
 * MFA phone, each confirmed with its code from the backend's outbox. It then fetches the account's
 * restore token from the identity service. The UI part walks settings, account settings and login
 * method, passes the SMS check and picks a Google account set on the PlaySignIn shadow. The
 * backend checks the result: the Google account must recover this same account, and the old e-mail
 * must no longer be a login.
 */
package de.belnoza.belnoza.feature.account.ui.change.login

import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.isEmailLogin
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.i18n.phonenumbers.PhoneNumberUtil
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.change.login.google.ChangeLoginMethodGoogleActivity
import de.belnoza.belnoza.feature.account.ui.mfa.MfaActivity
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.ui.main.MainActivity
import de.belnoza.ui.main.onboarding.OnboardingActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.PlaySignIn
import java.util.UUID

/**
 * Changing the login from an e-mail to a Google account, from the account settings of an account with an MFA phone (Play
 * services present): the SMS code first (MfaActivity), then the Google account, which becomes the account's login.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlaySignIn::class, PlaySignIn.Availability::class])
class ChangeLoginMethodGoogleTest {

    /**
     * Loaded by name and narrowed to Activity so it can be passed to waitFor and compared with the
     * current activity's class.
     */
    private val accountSettings = Class.forName("de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity").asSubclass(android.app.Activity::class.java)

    /** The restore token of the account whose Google login this Google account is, or the identity service's HTTP status. */
    private fun AppDriver.googleLogin(google: String): String {
        val body = JsonObject().apply { addProperty("id_token", backend.signInToken("google", google)) }
        val request = Request.Builder().url(backend.identityUrl() + "recover/google").post(body.toString().toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use {
            // A failed call yields "http" and the status instead of throwing, so the final
            // assertion fails with the status shown.
            return if (it.isSuccessful) JsonParser.parseString(it.body!!.string()).asJsonObject["restore_token"].asString else "http ${it.code}"
        }
    }

    @Test
    fun changeEmailLoginToGoogle() {
        // with Play services, a first start offers the onboarding, then the regions
        val app = AppDriver().launch().waitFor(OnboardingActivity::class.java, "Get started", 30000).click("Get started")
            .waitFor(SettingsRegionActivity::class.java, "Austria").click("Austria").idle(500).back()
            .waitFor(MainActivity::class.java, "Settings")
        val accounts = (AppComponent.instance as AppComponentImpl).accountServiceProvider.get()
        // this device's account: an e-mail login and an MFA phone
        val email = "old-" + UUID.randomUUID() + "@example.org"
        // Blocking on each Rx call makes the backend send the code before the outbox is read, and
        // the process id ties that code to addEmailAuth.
        val processId = accounts.registerEmailRecovery(email).blockingGet().processId
        accounts.addEmailAuth(email, app.backend.outbox().last(email).code, processId).blockingAwait()
        val phone = PhoneNumberUtil.getInstance().parse("+4915177788899", null)
        val phoneProcess = accounts.registerMfaPhone(phone).blockingGet().processId
        // The phone's code is found by this process id rather than by taking the last message,
        // since the e-mail code is in the same outbox.
        accounts.confirmMfaPhone(phone, phoneProcess, app.backend.outbox().all().last { it.processId == phoneProcess }.code).blockingGet()
        val account = (AppComponent.instance as AppComponentImpl).coreComponent.accountRepositoryProvider.get().getAccount()!!
        // This token is read now, with the account's id and secret as basic auth, and it is what
        // the Google recover call must return at the end.
        val own = OkHttpClient().newCall(Request.Builder().url(app.backend.identityUrl() + "restore-token")
            .header("Authorization", Credentials.basic(account.id.value, account.secret)).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject["restore_token"].asString }

        app.click("Settings").waitFor(MainActivity::class.java, "Manage account").click("Manage account")
            .waitFor(accountSettings, "Login method").click("Login method")
        val send = app.app.getString(R.string.account_single_phone_send)
        // The account has an MFA phone, so the test sends an SMS code and verifies it in
        // MfaActivity before it waits for the Google button.
        app.waitFor(ChangeLoginMethodActivity::class.java, send).click(send)
        app.waitFor(MfaActivity::class.java, "Verify", 30000)
        app.type("@verification_code", app.backend.outbox().all().last { it.channel == "sms" }.code).click("Verify")

        val byGoogle = app.app.getString(R.string.account_single_button_google)
        app.waitFor(ChangeLoginMethodActivity::class.java, byGoogle, 30000)
        val google = "gil-" + UUID.randomUUID() + "@gmail.example"
        PlaySignIn.signInAs(app.backend, google)
        app.click(byGoogle).waitFor(ChangeLoginMethodGoogleActivity::class.java)
        app.waitFor(accountSettings, ms = 30000)

        assertEquals(accountSettings, app.activity.javaClass)
        assertEquals(own, app.googleLogin(google))
        // The e-mail no longer logs in, so the Google account replaced the login rather than being
        // added beside it.
        assertFalse(app.backend.isEmailLogin(email))
    }
}
