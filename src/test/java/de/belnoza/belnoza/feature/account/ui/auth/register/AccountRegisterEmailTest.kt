package de.belnoza.belnoza.feature.account.ui.auth.register

import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.OtherDevice
import backend.launchToMain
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
 * Signing up with an e-mail from the settings tab: the e-mail of another account is refused, a wrong code keeps the code
 * step, the right code makes the e-mail this device's login.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountRegisterEmailTest {

    @Test
    fun signUpWithEmailAndCode() {
        val app = AppDriver().launchToMain("Austria").click("Settings").waitFor(MainActivity::class.java, "Sign up with email")
        val accounts = (AppComponent.instance as AppComponentImpl).accountServiceProvider.get()
        assertFalse(accounts.isLoggedIn())

        // another account's e-mail: no code is sent
        val taken = "taken-" + UUID.randomUUID() + "@example.org"
        OtherDevice(app.backend, taken)
        app.click("Sign up with email").waitFor(AccountRegisterEmailActivity::class.java)
            .type("@a2_sign_up_enter_mail", taken).click("Next").waitFor(AccountRegisterEmailActivity::class.java, "The code could not be sent. Please try again later.")
        assertTrue(app.backend.outbox().to(taken).size == 1)

        // a new e-mail: a wrong code, then the right one
        val email = "new-" + UUID.randomUUID() + "@example.org"
        app.back().waitFor(MainActivity::class.java).click("Sign up with email").waitFor(AccountRegisterEmailActivity::class.java)
            .type("@a2_sign_up_enter_mail", email).click("Next").waitFor(AccountRegisterEmailActivity::class.java, "Enter the code")
        val code = app.backend.outbox().last(email).code
        app.type("@a2_sign_up_code_input", if (code == "000000") "111111" else "000000").click("Next")
            .waitForView(app.app.getString(de.belnoza.belnoza.R.string.account_mfa_otp_invalid))
        assertTrue("Enter the code" in app.texts())
        assertFalse(accounts.isLoggedIn())

        app.click("OK")
        app.type("@a2_sign_up_code_input", code).click("Next").waitFor(MainActivity::class.java).waitUntil(what = "the login") { accounts.isLoggedIn() }
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertTrue(accounts.isLoggedIn())
    }
}
