package de.belnoza.belnoza.feature.account.ui.change.phonenumber

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.launchToMain
import com.google.i18n.phonenumbers.PhoneNumberUtil
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.mfa.MfaActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import util.maskPhoneNumber
import java.util.UUID

/**
 * Changing the MFA phone from the account settings: confirm with an SMS code to the old number (MfaActivity), enter
 * the new number, confirm it with the SMS code sent to it; the settings show the new number.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangePhoneNumberTest {

    // the screens are internal to the app
    private val accountSettings = Class.forName("de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity").asSubclass(android.app.Activity::class.java)
    private val changePhone = Class.forName("de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberActivity").asSubclass(android.app.Activity::class.java)

    @Test
    fun changePhoneWithSmsCodes() {
        val app = AppDriver().launchToMain("Austria")
        val accounts = (AppComponent.instance as AppComponentImpl).accountServiceProvider.get()
        // this device's account: an e-mail login and an MFA phone
        val email = "phone-" + UUID.randomUUID() + "@example.org"
        val processId = accounts.registerEmailRecovery(email).blockingGet().processId
        accounts.addEmailAuth(email, app.backend.outbox().last(email).code, processId).blockingAwait()
        val old = "+4915111122233"
        val phone = PhoneNumberUtil.getInstance().parse(old, null)
        val phoneProcess = accounts.registerMfaPhone(phone).blockingGet().processId
        accounts.confirmMfaPhone(phone, phoneProcess, app.backend.outbox().all().last { it.processId == phoneProcess }.code).blockingGet()

        app.click("Settings").waitFor(MainActivity::class.java, "Manage account").click("Manage account")
            .waitFor(accountSettings, maskPhoneNumber(old)).click(maskPhoneNumber(old))
        val send = app.app.getString(R.string.change_phone_number_confirmation_button_title)
        app.waitFor(changePhone, send).click(send)

        // the code to the old number
        app.waitFor(MfaActivity::class.java, "Verify")
        assertEquals(MfaActivity::class.java, app.activity.javaClass)
        assertEquals(old, app.backend.outbox().all().last { it.channel == "sms" }.to)
        app.type("@verification_code", app.backend.outbox().all().last { it.channel == "sms" }.code).click("Verify")

        // the new number, and the code sent to it
        val new = "+4915144455566"
        app.waitFor(changePhone, send)
        app.composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(new))
        app.settle()
        app.click(send).waitFor(changePhone, "Verify")
        val sms = app.backend.outbox().all().last { it.channel == "sms" }
        assertEquals(new, sms.to)
        app.type("@verification_code", sms.code).click("Verify").waitFor(accountSettings, maskPhoneNumber(new))

        assertEquals(accountSettings, app.activity.javaClass)
        assertEquals(new, accounts.getMfaPhoneNumber().blockingFirst().getOrNull()?.phoneNumber)
    }
}
