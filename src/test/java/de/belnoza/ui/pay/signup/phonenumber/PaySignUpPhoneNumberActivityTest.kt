package de.belnoza.ui.pay.signup.phonenumber

import android.app.Activity
import android.content.Intent
import android.telephony.TelephonyManager
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.launchToMain
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.util.UUID

/**
 * The pay sign-up's phone number step, started by its intent: the number, a wrong SMS code (refused), then the code sent
 * to it; the screen hands RESULT_OK back and the account has the phone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
class PaySignUpPhoneNumberActivityTest {

    @Test
    fun phoneNumberWithSmsCode() {
        val app = AppDriver()
        shadowOf(app.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("DE")
        app.launchToMain()
        val accounts = (AppComponent.instance as AppComponentImpl).accountServiceProvider.get()
        val email = "payphone-" + UUID.randomUUID() + "@example.org"
        val processId = accounts.registerEmailRecovery(email).blockingGet().processId
        accounts.addEmailAuth(email, app.backend.outbox().last(email).code, processId).blockingAwait()

        app.open(Intent(app.app, PaySignUpPhoneNumberActivity::class.java))
        app.waitFor(PaySignUpPhoneNumberActivity::class.java, "Send code", 30000)
        val screen = app.activity as PaySignUpPhoneNumberActivity
        app.type("@phone_code_input_edit", "49").type("@phone_number_input_edit", "1512 3456789")
            .waitUntil(what = "the parsed number") { screen.viewModel.uiStates.value?.phoneNumber?.nationalNumber == 15123456789L }
            .click("@phone_number_submit")
            .waitFor(PaySignUpPhoneNumberActivity::class.java, "Verify", 30000)
        app.waitUntil(30000, "the SMS") { app.backend.outbox().all().any { it.channel == "sms" } }
        val sms = app.backend.outbox().all().last { it.channel == "sms" }
        assertEquals("+4915123456789", sms.to)

        // a wrong code is refused by the backend and the screen stays with an error
        val wrong = if (sms.code == "000000") "111111" else "000000"
        // the submit button sends the code that the last state holds, which the view model makes from the typing on its own thread
        app.type("@phone_verification_code", wrong)
            .waitUntil(what = "the wrong code") { screen.viewModel.uiStates.value?.mfaCode?.code == wrong }
            .click("@phone_verification_submit")
            .waitUntil(what = "the code refused") { screen.viewModel.uiStates.value?.verificationError != null }
        assertEquals(PaySignUpPhoneNumberActivity::class.java, app.activity.javaClass)

        app.type("@phone_verification_code", sms.code)
            .waitUntil(what = "the code") { screen.viewModel.uiStates.value?.mfaCode?.code == sms.code }
            .click("@phone_verification_submit").waitFor(MainActivity::class.java)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("+4915123456789", accounts.getMfaPhoneNumber().blockingFirst().getOrNull()?.phoneNumber)
    }
}
