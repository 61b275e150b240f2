package de.belnoza.belnoza.feature.account.ui.deleteaccount

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.isEmailLogin
import backend.launchToMain
import com.google.i18n.phonenumbers.PhoneNumberUtil
import de.belnoza.belnoza.feature.account.ui.mfa.MfaActivity
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.AppDriver
import java.util.UUID

/**
 * Deleting an account that has an MFA phone, from the account settings: the warning, the confirmation, the SMS code
 * (MfaActivity), then the backend drops the account's logins and the app clears the device and restarts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeleteAccountTest {

    // the screen is internal to the app
    private val accountSettings = Class.forName("de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity").asSubclass(android.app.Activity::class.java)

    @Test
    fun deleteWithSmsCodeAndRestart() {
        val app = AppDriver().launchToMain("Austria")
        val component = AppComponent.instance as AppComponentImpl
        val accounts = component.accountServiceProvider.get()
        // this device's account: an e-mail login and an MFA phone
        val email = "delete-" + UUID.randomUUID() + "@example.org"
        val processId = accounts.registerEmailRecovery(email).blockingGet().processId
        accounts.addEmailAuth(email, app.backend.outbox().last(email).code, processId).blockingAwait()
        val phone = PhoneNumberUtil.getInstance().parse("+4915187654321", null)
        val phoneProcess = accounts.registerMfaPhone(phone).blockingGet().processId
        accounts.confirmMfaPhone(phone, phoneProcess, app.backend.outbox().all().last { it.processId == phoneProcess }.code).blockingGet()

        val accountFile = java.io.File(app.app.applicationInfo.dataDir, "shared_prefs/account_shared_prefs.xml")
        assertTrue(accountFile.exists())
        app.click("Settings").waitFor(MainActivity::class.java, "Manage account").click("Manage account")
            .waitFor(accountSettings, "Delete account").click("Delete account")
            .waitFor(DeleteAccountActivity::class.java, "Delete your account?")
        // an account without gift cards: log out comes first, deleting second
        app.click(app.app.getString(de.belnoza.belnoza.R.string.deleteAccountWithGiftCardsPrimaryButtonText))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.settle()

        app.waitFor(MfaActivity::class.java, "Verify")
        assertEquals(MfaActivity::class.java, app.activity.javaClass)
        val code = app.backend.outbox().all().last { it.channel == "sms" }.code
        app.type("@verification_code", code).click("Verify").waitUntil(what = "the restart") { app.exitStatus != null }

        assertEquals(0, app.exitStatus)
        val restart = shadowOf(app.app).nextStartedActivity.getParcelableArrayListExtra<android.content.Intent>("phoenix_restart_intents")!!.single()
        assertEquals(InitActivity::class.java.name, restart.component!!.className)
        // the device's files are gone, its account with them (the restarted process reads no account)
        assertFalse(accountFile.exists())
        // the e-mail is no login of any account any more
        assertFalse(app.backend.isEmailLogin(email))
    }
}
