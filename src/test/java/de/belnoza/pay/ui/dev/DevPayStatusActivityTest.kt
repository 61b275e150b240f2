package de.belnoza.pay.ui.dev

import android.content.Intent
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.launchToMain
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.Credentials
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The pay status screen, started by its intent after the app's start, shows what the pay services hold for the
 * account: its transactions, its wallet with the digitised card (loaded as the profile comes in), the profile's
 * verification and the sign-up's state.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevPayStatusActivityTest {

    /** A call to the pay backend as the app's account. */
    private fun pay(driver: AppDriver, method: String, path: String, body: String) {
        val account = (AppComponent.instance as AppComponentImpl).accountService().sessionStore!!
        val connection = URL(driver.backend.backendUrl() + "pay/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", Credentials.basic(account.id.value, account.secret))
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        connection.inputStream.close()
    }

    @Test
    fun showsThePayServicesState() {
        val driver = AppDriver().launchToMain()
        pay(driver, "POST", "topups", """{"amount": "25.00", "currency": "EUR"}""")
        pay(driver, "PUT", "wallet/mpa_status", """{"mpa_status": "REGISTERED"}""")
        pay(driver, "POST", "wallet/digital_cards", """{"status": "PERSONALIZED", "token_count": 0}""")
        pay(driver, "POST", "user_profile/verification_events", """{"event": "FLOW_REQUESTED"}""")

        driver.open(Intent(driver.app, DevPayStatusActivity::class.java))
        val expected = listOf(
            "transactions: 1",
            "cards: 1",
            "wallet setup: cardpersonalized",
            "djm_card: personalized",
            "digitization: Completed",
            "onboarding verification status: personal details missing",
            "user profile: ProfileState(value=UserProfile(verification=Verification(userProfileVerificationStatus=REQUESTED)))",
            "lockable - false; default pay app - false;",
        )
        driver.waitUntil(30000, "the pay status shown: $expected") {
            driver.activity is DevPayStatusActivity && driver.texts().containsAll(expected)
        }
    }
}
