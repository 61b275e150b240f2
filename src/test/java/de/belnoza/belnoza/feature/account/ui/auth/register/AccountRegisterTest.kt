/*
 * Drives the app screen by screen through AppDriver against the test backend, and each waitFor
 * must see its activity and text before the next click runs. The test checks which buttons the hub
 * lists, then signs up by e-mail with the code read straight from the backend's outbox.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.launchToMain
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.util.UUID

/**
 * The sign-up hub, from the login hub's "Sign up": the methods this device has (no Play services, no VelveVia
 * configuration: e-mail only), the e-mail sign-up through it; a finished sign-up also closes the hub.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountRegisterTest {

    @Test
    fun signUpHubWithEmail() {
        val app = AppDriver().launchToMain("Austria").click("Settings").waitFor(MainActivity::class.java, "Log in")
            .click("Log in").waitFor(AccountLoginActivity::class.java, "Sign up").click("Sign up")
        val byEmail = app.app.getString(R.string.auth_sign_up_with_email)
        app.waitFor(AccountRegisterActivity::class.java, byEmail)
        assertTrue(byEmail in app.texts())
        // No PlaySignIn shadow is configured and serveVelveVia is never called here, which is why
        // these two buttons must be missing.
        assertFalse(app.app.getString(R.string.auth_sign_up_with_google) in app.texts())
        assertFalse(app.app.getString(R.string.auth_sign_up_with_klarna) in app.texts())

        // A random address is new to the shared backend, so it sends a code instead of the refusal
        // a taken address gets.
        val email = "hub-" + UUID.randomUUID() + "@example.org"
        app.click(byEmail).waitFor(AccountRegisterEmailActivity::class.java)
            .type("@a2_sign_up_enter_mail", email).click("Next").waitFor(AccountRegisterEmailActivity::class.java, "Enter the code")
            .type("@a2_sign_up_code_input", app.backend.outbox().last(email).code).click("Next")
            .waitFor(AccountLoginActivity::class.java)

        // Ending on the login hub, not the sign-up hub, shows that the finished sign-up closed the
        // hub too.
        assertEquals(AccountLoginActivity::class.java, app.activity.javaClass)
        assertTrue((AppComponent.instance as AppComponentImpl).accountServiceProvider.get().isLoggedIn())
    }
}
