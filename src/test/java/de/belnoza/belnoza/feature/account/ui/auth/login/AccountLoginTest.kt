package de.belnoza.belnoza.feature.account.ui.auth.login

import app.cardlist.chooseRegion
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.OtherDevice
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.AppDriver
import java.util.UUID

/**
 * Logging in from the settings tab through the login hub, as the app joins it: the hub opens the method's screen through
 * LoginResultContract, its restore token replaces the device's account and the app restarts into the settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountLoginTest {

    // one backend serves all tests of the run
    private val email = "robin-" + UUID.randomUUID() + "@example.org"

    /** From the start to the login hub: the first start's region screen, back, the settings tab, "Log in". */
    private fun loginHub(): AppDriver {
        val app = AppDriver().launch().waitFor(SettingsRegionActivity::class.java, "Austria", 40000).chooseRegion("Austria")
            .waitFor(MainActivity::class.java).click("Settings").waitFor(MainActivity::class.java, "Log in")
        app.click("Log in").waitFor(AccountLoginActivity::class.java)
        assertEquals(AccountLoginActivity::class.java, app.activity.javaClass)
        return app
    }

    private fun AppDriver.lastCodeTo(to: String) = backend.outbox().to(to).last().code

    @Test
    fun emailCodeLoginRestoresThatAccountAndRestartsTheApp() {
        val app = loginHub()
        val other = OtherDevice(app.backend, email)

        app.click("Log in with email").waitFor(AccountLoginEmailActivity::class.java)
            .type("@email_login_email_input_edit", email).click("Next").waitFor(AccountLoginEmailActivity::class.java, "Enter code")
            .type("@email_login_otp_input_edit", app.lastCodeTo(email)).click("Next").waitUntil(what = "the restart") { app.exitStatus != null }

        // the restart: the process ends after handing ProcessPhoenix the settings' start intent
        assertEquals(0, app.exitStatus)
        val phoenix = shadowOf(app.app).nextStartedActivity
        val restart = phoenix.getParcelableArrayListExtra<android.content.Intent>("phoenix_restart_intents")!!.single()
        assertEquals(InitActivity::class.java.name, restart.component!!.className)
        // the device's files are cleared and the other device's account is restored on the restart
        val store = (AppComponent.instance as AppComponentImpl).coreComponent.accountRepositoryProvider.get()
        assertEquals(other.restoreToken, store.getRestoreToken().toString())
    }

    @Test
    fun wrongCodeOrUnknownEmailKeepsTheDevicesAccount() {
        val app = loginHub()
        OtherDevice(app.backend, email)
        val store = (AppComponent.instance as AppComponentImpl).coreComponent.accountRepositoryProvider.get()
        val ownToken = store.getRestoreToken().toString()

        app.click("Log in with email").waitFor(AccountLoginEmailActivity::class.java)
            .type("@email_login_email_input_edit", email).click("Next").waitFor(AccountLoginEmailActivity::class.java, "Enter code")
        val wrong = if (app.lastCodeTo(email) == "000000") "111111" else "000000"
        app.type("@email_login_otp_input_edit", wrong).click("Next").waitUntil(what = "the error") {
            ShadowToast.getTextOfLatestToast() == app.app.getString(de.belnoza.belnoza.R.string.account_mgt_generic_error_message)
        }
        // the code step again, with the error shown; nothing restored, no restart
        assertTrue("Enter code" in app.texts())
        assertEquals(app.app.getString(de.belnoza.belnoza.R.string.account_mgt_generic_error_message), ShadowToast.getTextOfLatestToast())
        assertEquals(null, app.exitStatus)
        assertEquals(ownToken, store.getRestoreToken().toString())

        // an e-mail with no account gets no code: back to the e-mail step
        app.back().waitFor(AccountLoginActivity::class.java).click("Log in with email").waitFor(AccountLoginEmailActivity::class.java)
            .type("@email_login_email_input_edit", "nobody@example.org").click("Next")
            // (the e-mail step's text again, after the sending step's, once the backend refused)
            .waitForView("Enter the email address of your account. We will send you a code.")
        assertTrue("Enter the email address of your account. We will send you a code." in app.texts())
        assertEquals(ownToken, store.getRestoreToken().toString())
    }
}
