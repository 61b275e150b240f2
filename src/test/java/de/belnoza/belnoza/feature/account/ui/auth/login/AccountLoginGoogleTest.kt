package de.belnoza.belnoza.feature.account.ui.auth.login

import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.OtherDevice
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import com.google.gson.JsonObject
import de.belnoza.ui.main.MainActivity
import de.belnoza.ui.main.onboarding.OnboardingActivity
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
 * Logging in with Google from the login hub: the Google account that the person picks is the login of another device's
 * account; the app hands its id token to the identity service, restores that account and restarts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlaySignIn::class, PlaySignIn.Availability::class])
class AccountLoginGoogleTest {

    @Test
    fun googleLoginRestoresTheAccountOfThatGoogleAccount() {
        // with Play services, a first start offers the onboarding, then the regions
        val app = AppDriver().launch().waitFor(OnboardingActivity::class.java, "Get started", 30000).click("Get started")
            .waitFor(SettingsRegionActivity::class.java, "Austria").click("Austria").idle(500).back()
            .waitFor(MainActivity::class.java, "Settings").click("Settings").waitFor(MainActivity::class.java, "Log in")
            .click("Log in").waitFor(AccountLoginActivity::class.java, "Log in with Google")
        val google = "gabi-" + UUID.randomUUID() + "@gmail.example"
        val other = OtherDevice(app.backend, "gabi-" + UUID.randomUUID() + "@example.org")
        other.call("POST", "recovery-credentials/google", JsonObject().apply { addProperty("id_token", app.backend.signInToken("google", google)) })
        PlaySignIn.signInAs(app.backend, google)

        app.click("Log in with Google")
        app.waitUntil { app.exitStatus != null }

        // the restart into the restored account, as after the e-mail login
        assertEquals(0, app.exitStatus)
        val store = (AppComponent.instance as AppComponentImpl).coreComponent.accountRepositoryProvider.get()
        assertEquals(other.restoreToken, store.getRestoreToken().toString())
    }
}
