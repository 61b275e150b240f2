/*
 * Checks that opening the Facebook registration screen ties a Facebook identity to the device's
 * account. The FacebookLogin shadow signs in as a random address on the backend and the screen is
 * opened. The test then logs in through the account service with the backend's sign-in token until
 * that login succeeds. The restore token it returns must equal the one stored in the account
 * repository.
 */
package de.belnoza.ui.account.register

import android.content.Intent
import app.injection.AppComponent
import app.outcome.RefreshOutcome
import app.settings3.AppComponentImpl
import backend.launchToMain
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
 * Registering Facebook as this device's account login: after Facebook's login the identity service knows the Facebook
 * account, so logging in with it restores this device's account.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FacebookLogin::class])
class AccountRegisterFacebookActivityTest {

    @Test
    fun facebookBecomesTheAccountsLogin() {
        val app = AppDriver().launchToMain("Austria")
        // The random UUID makes the Facebook identity new on every run, so a registration left
        // from an earlier run cannot make the login succeed.
        val facebook = "fran-" + UUID.randomUUID() + "@facebook.example"
        FacebookLogin.signInAs(app.backend, facebook, app.app)

        app.open(Intent(app.app, AccountRegisterFacebookActivity::class.java))

        val component = AppComponent.instance as AppComponentImpl
        val accounts = component.accountServiceProvider.get()
        val token = app.backend.signInToken("facebook", facebook)
        // The registration is not done when open returns, so the login is retried until it yields
        // Success; it is then called once more to read the returned token.
        app.waitUntil(30000, "the Facebook login registered") { accounts.loginViaFacebook(token).blockingGet() is RefreshOutcome.Success }
        val restored = accounts.loginViaFacebook(token).blockingGet() as RefreshOutcome.Success
        assertEquals(component.coreComponent.accountRepositoryProvider.get().getRestoreToken().toString(), restored.restoreToken)
    }
}
