package de.belnoza.belnoza.feature.account.ui.auth.login

import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.OtherDevice
import backend.launchToMain
import com.google.gson.JsonObject
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.FacebookLogin
import java.util.UUID

/**
 * Logging in with Facebook from the login hub: the Facebook account that the person logs in with is the login of another
 * device's account; the SDK's access token goes to the identity service, which restores that account, and the app restarts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FacebookLogin::class])
class AccountLoginFacebookTest {

    @Test
    fun facebookLoginRestoresTheAccountOfThatFacebookAccount() {
        val app = AppDriver().launchToMain("Austria").click("Settings").waitFor(MainActivity::class.java, "Log in")
            .click("Log in").waitFor(AccountLoginActivity::class.java, "Log in with Facebook")
        val facebook = "fran-" + UUID.randomUUID() + "@facebook.example"
        val other = OtherDevice(app.backend, "fran-" + UUID.randomUUID() + "@example.org")
        other.call("POST", "recovery-credentials/facebook", JsonObject().apply { addProperty("access_token", app.backend.signInToken("facebook", facebook)) })
        FacebookLogin.signInAs(app.backend, facebook, app.app)

        app.click("Log in with Facebook")
        app.waitUntil { app.exitStatus != null }

        assertEquals(0, app.exitStatus)
        val store = (AppComponent.instance as AppComponentImpl).coreComponent.accountRepositoryProvider.get()
        assertEquals(other.restoreToken, store.getRestoreToken().toString())
    }
}
