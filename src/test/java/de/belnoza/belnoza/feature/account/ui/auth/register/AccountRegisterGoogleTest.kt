package de.belnoza.belnoza.feature.account.ui.auth.register

import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.OtherDevice
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.fallback.AccountFallbackGoogleLoginActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity
import de.belnoza.ui.main.MainActivity
import de.belnoza.ui.main.onboarding.OnboardingActivity
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.PlaySignIn
import java.util.UUID

/**
 * Signing up with Google from the sign-up hub, with Play services present: a Google account that another account already
 * uses leads to the fallback login screen and links nothing; a new one becomes this device's login and closes the hub.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlaySignIn::class, PlaySignIn.Availability::class])
class AccountRegisterGoogleTest {

    /** The restore token of the account whose Google login this Google account is, or the identity service's HTTP status. */
    private fun AppDriver.googleLogin(google: String): String {
        val body = JsonObject().apply { addProperty("id_token", backend.signInToken("google", google)) }
        val request = Request.Builder().url(backend.identityUrl() + "recover/google").post(body.toString().toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use {
            return if (it.isSuccessful) JsonParser.parseString(it.body!!.string()).asJsonObject["restore_token"].asString else "http ${it.code}"
        }
    }

    /** This device's account's restore token, as the identity service gives it to the account. */
    private fun AppDriver.ownRestoreToken(): String {
        val account = (AppComponent.instance as AppComponentImpl).coreComponent.accountRepositoryProvider.get().getAccount()!!
        val request = Request.Builder().url(backend.identityUrl() + "restore-token").header("Authorization", Credentials.basic(account.id.value, account.secret)).build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject["restore_token"].asString }
    }

    @Test
    fun signUpWithGoogle() {
        // with Play services, a first start offers the onboarding, then the regions
        val app = AppDriver().launch().waitFor(OnboardingActivity::class.java, "Get started", 30000).click("Get started")
            .waitFor(SettingsRegionActivity::class.java, "Austria").click("Austria").idle(500).back()
            .waitFor(MainActivity::class.java, "Settings").click("Settings").waitFor(MainActivity::class.java, "Log in")
            .click("Log in").waitFor(AccountLoginActivity::class.java, "Sign up").click("Sign up")
        val byGoogle = app.app.getString(R.string.auth_sign_up_with_google)
        app.waitFor(AccountRegisterActivity::class.java, byGoogle)
        val own = app.ownRestoreToken()

        // taken: another account logs in with this Google account
        val taken = "tess-" + UUID.randomUUID() + "@gmail.example"
        OtherDevice(app.backend, "tess-" + UUID.randomUUID() + "@example.org")
            .call("POST", "recovery-credentials/google", JsonObject().apply { addProperty("id_token", app.backend.signInToken("google", taken)) })
        PlaySignIn.signInAs(app.backend, taken)
        app.click(byGoogle).waitFor(AccountFallbackGoogleLoginActivity::class.java)
        assertEquals(AccountFallbackGoogleLoginActivity::class.java, app.activity.javaClass)

        // new: it becomes this account's login, and the hub closes with the sign-up
        val google = "gus-" + UUID.randomUUID() + "@gmail.example"
        PlaySignIn.signInAs(app.backend, google)
        app.back().waitFor(AccountRegisterActivity::class.java, byGoogle).click(byGoogle).waitFor(AccountLoginActivity::class.java)
        app.waitUntil { app.googleLogin(google) == own }
        assertEquals(own, app.googleLogin(google))
        assertEquals(AccountLoginActivity::class.java, app.activity.javaClass)
    }
}
