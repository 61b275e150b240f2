package de.belnoza.pay.ui.dev

import android.content.Intent
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.launchToMain
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The pay verification tester, started by its intent after the app's start: its buttons report the ID check's
 * events, the pay backend moves the profile's verification status, and the screen shows it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevPayVerificationActivityTest {

    /** The pay user profile as the pay backend keeps it for the app's account. */
    private fun verificationStatus(driver: AppDriver): String {
        val account = (AppComponent.instance as AppComponentImpl).accountService().sessionStore!!
        val connection = URL(driver.backend.backendUrl() + "pay/user_profile").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", Credentials.basic(account.id.value, account.secret))
        val profile = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
        return profile.getAsJsonObject("verification").get("status").asString
    }

    @Test
    fun idCheckEventsMoveTheVerificationStatus() {
        val driver = AppDriver().launchToMain()
        driver.open(Intent(driver.app, DevPayVerificationActivity::class.java))
        driver.waitFor(DevPayVerificationActivity::class.java, "Verification state: UNVERIFIED")

        driver.click("@dev_init_ixsafen_requested")
        driver.waitFor(DevPayVerificationActivity::class.java, "Verification state: REQUESTED")
        driver.click("@dev_init_success")
        driver.waitFor(DevPayVerificationActivity::class.java, "Verification state: IN_REVIEW")
        assertEquals("IN_REVIEW", verificationStatus(driver))
    }
}
