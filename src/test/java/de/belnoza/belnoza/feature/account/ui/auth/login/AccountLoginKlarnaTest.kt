package de.belnoza.belnoza.feature.account.ui.auth.login

import android.content.DialogInterface
import android.telephony.TelephonyManager
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.runBlocking
import start.AppDriver
import start.VelveViaBrowser
import java.util.UUID

/**
 * Logging in with VelveVia from the login hub on a phone with a German SIM, where the VelveVia OpenID provider serves:
 * the app fetches the provider's configuration, the person logs in on its page, the app exchanges the code for the
 * provider's token and hands it to the identity service, which restores the account whose VelveVia login it is.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [VelveViaBrowser::class])
class AccountLoginKlarnaTest {

    @Test
    fun klarnaLoginRestoresTheAccountOfThatKlarnaAccount() {
        val app = AppDriver()
        app.backend.serveVelveVia("DE")
        shadowOf(app.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        app.launchToMain("Austria")
        val features = (AppComponent.instance as AppComponentImpl).featureAvailabilityServiceProvider.get()
        app.waitUntil(what = "VelveVia supported") { app.networkAvailable(); runBlocking { features.isVelveViaSupported() } }
        app.click("Settings").waitFor(MainActivity::class.java, "Log in")
            .click("Log in").waitFor(AccountLoginActivity::class.java, "Log in with Klarna")
        val klarna = "kim-" + UUID.randomUUID() + "@example.org"
        val other = OtherDevice(app.backend, "kim-" + UUID.randomUUID() + "@example.org")
        other.call("POST", "recovery-credentials/klarna", JsonObject().apply { addProperty("id_token", app.backend.signInToken("klarna", klarna)) })
        VelveViaBrowser.signInAs(klarna)

        app.click("Log in with Klarna").waitFor(AccountLoginKlarnaActivity::class.java)
        // the connect dialog first
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        app.settle()
        app.waitUntil { app.exitStatus != null }

        assertEquals(0, app.exitStatus)
        val store = (AppComponent.instance as AppComponentImpl).coreComponent.accountRepositoryProvider.get()
        assertEquals(other.restoreToken, store.getRestoreToken().toString())
    }
}
