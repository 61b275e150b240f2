package de.belnoza.ui.main.account

import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.OtherDevice
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.util.UUID

/**
 * The start after a login to an account with an MFA phone: the device holds only that account's restore token, the
 * launcher opens the restore screen, which takes the SMS code (a wrong one first) and hands over to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestoreAccountTest {

    @Test
    fun restoreBySmsCodeOnStart() {
        val app = AppDriver()
        val other = OtherDevice(app.backend, "restore-" + UUID.randomUUID() + "@example.org", "+4915112345678")
        val component = AppComponent.instance as AppComponentImpl
        // what the login leaves for the restart: the device's files cleared, the restore token kept
        component.accountServiceProvider.get().clearAccountAndPrepareRestore(other.restoreToken)

        app.launch().waitFor(RestoreAccountActivity::class.java, "Verify")
        val code = app.backend.outbox().all().last { it.channel == "sms" }.code
        val invalid = app.app.getString(de.belnoza.R.string.restore_account_otp_invalid)
        app.type("@verification_code", if (code == "000000") "111111" else "000000").click("Verify")
            .waitFor(RestoreAccountActivity::class.java, invalid)
        assertTrue(invalid in app.texts())
        assertEquals(null, component.coreComponent.accountRepositoryProvider.get().getAccount())

        // the restore screen hands back to the launcher, which opens the main screen (on a first start with the region
        // screen on top)
        app.type("@verification_code", code).click("Verify").waitFor(SettingsRegionActivity::class.java)
        assertEquals(SettingsRegionActivity::class.java, app.activity.javaClass)
        // the other device's account is this device's now
        assertEquals(other.id, component.coreComponent.accountRepositoryProvider.get().getAccount()!!.id.value)
    }
}
