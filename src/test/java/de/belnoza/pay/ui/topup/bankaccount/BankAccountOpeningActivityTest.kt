package de.belnoza.pay.ui.topup.bankaccount

import android.app.Activity
import android.content.Intent
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.launchToMain
import com.google.gson.JsonParser
import de.belnoza.ui.main.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BankAccountOpeningActivityTest {

    @Test
    fun opensTheTopUpBankAccountAndHandsItsPathBack() {
        val driver = AppDriver().launchToMain()
        driver.open(Intent(driver.app, BankAccountOpeningActivity::class.java))
        // the screen closes itself once the pay backend has opened the account, and hands its path back
        driver.waitFor(MainActivity::class.java)
        val screen = driver.created.filterIsInstance<BankAccountOpeningActivity>().single()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val path = shadowOf(screen).resultIntent.getStringExtra(BankAccountOpeningActivity.RESULT_KEY_OPENED_BANK_ACCOUNT_PATH)!!

        // the path names the account's bank account at the pay backend, an IBAN to top up to
        val account = (AppComponent.instance as AppComponentImpl).accountService().sessionStore!!
        val connection = URL(driver.backend.backendUrl() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", Credentials.basic(account.id.value, account.secret))
        val bankAccount = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
        assertTrue(bankAccount.toString(), bankAccount.get("iban").asString.matches(Regex("DE\\d{20}")))
    }
}
