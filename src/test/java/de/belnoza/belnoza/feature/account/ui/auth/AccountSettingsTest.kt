package de.belnoza.belnoza.feature.account.ui.auth

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.isEmailLogin
import backend.launchToMain
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity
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
 * The account settings of a device logged in with an e-mail: they show the login method, "Switch account" opens the
 * login hub, "Log out" asks first (naming the e-mail), then clears the device and restarts the app; the account and its
 * login stay at the backend.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountSettingsTest {

    // the screen is internal to the app
    private val accountSettings = Class.forName("de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsActivity").asSubclass(android.app.Activity::class.java)

    @Test
    fun loginMethodSwitchAndLogOut() {
        val app = AppDriver().launchToMain("Austria")
        val component = AppComponent.instance as AppComponentImpl
        val accounts = component.accountServiceProvider.get()
        // this device's account gets an e-mail login, as the sign-up screen adds it
        val email = "settings-" + UUID.randomUUID() + "@example.org"
        val processId = accounts.registerEmailRecovery(email).blockingGet().processId
        accounts.addEmailAuth(email, app.backend.outbox().last(email).code, processId).blockingAwait()

        app.click("Settings").waitFor(MainActivity::class.java, "Manage account").click("Manage account")
            .waitFor(accountSettings, "E-mail")
        assertTrue(app.texts().containsAll(listOf("Login method", "E-mail", "Log out", "Switch account", "Delete account")))

        app.click("Switch account").waitFor(AccountLoginActivity::class.java)
        assertEquals(AccountLoginActivity::class.java, app.activity.javaClass)
        app.back().waitFor(accountSettings)

        app.click("Log out")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains(email))
        val accountFile = java.io.File(app.app.applicationInfo.dataDir, "shared_prefs/account_shared_prefs.xml")
        assertTrue(accountFile.exists())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitUntil(what = "the restart") { app.exitStatus != null }

        // the restart: the process ends after handing ProcessPhoenix the settings' start intent
        assertEquals(0, app.exitStatus)
        val restart = shadowOf(app.app).nextStartedActivity.getParcelableArrayListExtra<android.content.Intent>("phoenix_restart_intents")!!.single()
        assertEquals(InitActivity::class.java.name, restart.component!!.className)
        // the device's files are gone, its account with them (the restarted process reads no account)
        assertFalse(accountFile.exists())
        // the account keeps its e-mail login at the backend
        assertTrue(app.backend.isEmailLogin(email))
    }
}
