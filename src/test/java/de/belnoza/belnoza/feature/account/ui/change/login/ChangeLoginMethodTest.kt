/*
 * Runs the app under Robolectric and replaces the e-mail login of an account that also has an MFA
 * phone with a second e-mail address. The account is set up directly through the account service,
 * and each confirmation code is read from the test backend's outbox. The UI is then driven through
 * settings, account settings, the login method screen, the SMS check in MfaActivity, and the new
 * address with its code. The backend is finally asked which address still logs in. The steps must
 * stay in this order, because each waitFor expects the screen that the previous click opens.
 */
package de.belnoza.belnoza.feature.account.ui.change.login

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.isEmailLogin
import backend.launchToMain
import com.google.i18n.phonenumbers.PhoneNumberUtil
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailActivity
import de.belnoza.belnoza.feature.account.ui.mfa.MfaActivity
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
 * Changing the login from one e-mail to another, from the account settings of an account with an MFA phone: the SMS
 * code first (MfaActivity), then the new e-mail and its code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeLoginMethodTest {

    // the settings screen is internal to the app
    private val accountSettings = Class.forName("de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity").asSubclass(android.app.Activity::class.java)

    /**
     * Sets the text of the first Compose node that offers SetText by invoking that action
     * directly, so it only reaches the intended field when that field is the first such node on
     * screen. It returns the driver through apply so calls can be chained.
     */
    private fun AppDriver.typeInField(value: String) = apply {
        composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    @Test
    fun changeEmailLoginWithSmsCode() {
        val app = AppDriver().launchToMain("Austria")
        val accounts = (AppComponent.instance as AppComponentImpl).accountServiceProvider.get()
        // this device's account: an e-mail login and an MFA phone
        val email = "old-" + UUID.randomUUID() + "@example.org"
        // The processId from the recovery registration links the mailed code to the addEmailAuth
        // call on the next line.
        val processId = accounts.registerEmailRecovery(email).blockingGet().processId
        accounts.addEmailAuth(email, app.backend.outbox().last(email).code, processId).blockingAwait()
        val phone = PhoneNumberUtil.getInstance().parse("+4915177788899", null)
        val phoneProcess = accounts.registerMfaPhone(phone).blockingGet().processId
        // The phone code is chosen by processId rather than by channel, so it belongs to this
        // registration.
        accounts.confirmMfaPhone(phone, phoneProcess, app.backend.outbox().all().last { it.processId == phoneProcess }.code).blockingGet()

        app.click("Settings").waitFor(MainActivity::class.java, "Manage account").click("Manage account")
            .waitFor(accountSettings, "Login method").click("Login method")
        val send = app.app.getString(R.string.account_single_phone_send)
        app.waitFor(ChangeLoginMethodActivity::class.java, send).click(send)
        app.waitFor(MfaActivity::class.java, "Verify")
        assertEquals(MfaActivity::class.java, app.activity.javaClass)
        // The SMS that the send button triggered is the latest outbox entry on the "sms" channel.
        app.type("@verification_code", app.backend.outbox().all().last { it.channel == "sms" }.code).click("Verify")

        val byEmail = app.app.getString(R.string.account_single_button_email)
        app.waitFor(ChangeLoginMethodActivity::class.java, byEmail).click(byEmail)
        val next = app.app.getString(R.string.ChangeMethodEmail_ButtonText)
        app.waitFor(ChangeLoginMethodEmailActivity::class.java, next)
        val newEmail = "new-" + UUID.randomUUID() + "@example.org"
        app.typeInField(newEmail).click(next)
        val confirm = app.app.getString(R.string.ChangeMethodEmail_OTP_ButtonText)
        app.waitFor(ChangeLoginMethodEmailActivity::class.java, confirm)
        app.typeInField(app.backend.outbox().last(newEmail).code).click(confirm).waitFor(accountSettings)

        assertEquals(accountSettings, app.activity.javaClass)
        // Both checks together show that the login moved from the old address to the new one.
        assertTrue(app.backend.isEmailLogin(newEmail))
        assertFalse(app.backend.isEmailLogin(email))
    }
}
