/*
 * Seeds two top-ups and a transfer out straight into the pay backend, then checks that the
 * transactions screen lists them under the current month, newest first. It also checks that the
 * search hides rows that don't match and that a row opens its details. The bookings must exist
 * before the screen opens, since the test waits for the transfer row on the first load.
 */
package de.belnoza.pay.ui.transactions.alltransactions

import android.content.Intent
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.launchToMain
import de.belnoza.pay.ui.transactiondetails.PayTransactionDetailsActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PayAllTransactionsActivityTest {

    /** A call to the pay backend as the app's account. */
    private fun pay(driver: AppDriver, path: String, body: String) {
        val account = (AppComponent.instance as AppComponentImpl).accountService().sessionStore!!
        val connection = URL(driver.backend.backendUrl() + "pay/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", Credentials.basic(account.id.value, account.secret))
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(201, connection.responseCode)
    }

    @Test
    fun transactionsAreListedByMonthSearchedAndOpened() {
        val driver = AppDriver().launchToMain()
        // Top-ups of 25.00 then 10.00 leave a 35.00 balance. The transfer has no amount and takes
        // all of it, shown as -€35.00.
        pay(driver, "topups", """{"amount": "25.00", "currency": "EUR"}""")
        pay(driver, "topups", """{"amount": "10.00", "currency": "EUR"}""")
        pay(driver, "transfer_out", """{"account_holder": "Max Muster", "iban": "DE89370400440532013000"}""")

        driver.open(Intent(driver.app, PayAllTransactionsActivity::class.java))
        driver.waitFor(PayAllTransactionsActivity::class.java, "Max Muster")
        // Formatted in the default locale with a standalone month name, to match the screen's
        // section heading.
        val month = YearMonth.now().format(DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault()))
        val texts = driver.texts()
        assertTrue(texts.toString(), month in texts)
        // newest first: the transfer of the whole balance, then the two top-ups
        assertEquals(texts.toString(), listOf("Max Muster", "-€35.00", "Top-up", "€10.00", "Top-up", "€25.00"),
            texts.dropWhile { it != "Max Muster" }.take(6))

        // the search narrows the list down
        driver.click("@menu_button_search")
        // A lowercase query still has to keep the row of the capitalised account holder.
        driver.type("@search_src_text", "max")
        // The list filters after typing, so the test waits until the top-up rows are gone.
        driver.waitUntil(what = "the search") { "Top-up" !in driver.texts() }
        assertFalse(driver.texts().toString(), "Top-up" in driver.texts())
        assertTrue(driver.texts().toString(), "Max Muster" in driver.texts())

        // a row opens the transaction's details
        driver.click("Max Muster")
        driver.waitFor(PayTransactionDetailsActivity::class.java, "Transfer to bank account")
        assertTrue(driver.texts().toString(), "Transfer to bank account" in driver.texts())
        assertTrue(driver.texts().toString(), "-€35.00" in driver.texts())
    }
}
