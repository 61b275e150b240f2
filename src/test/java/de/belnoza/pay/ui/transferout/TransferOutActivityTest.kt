/*
 * Tops up 25.00 through the pay backend, then walks the transfer-out form through three attempts:
 * an empty account holder, an IBAN with bad check digits that is cancelled, and a valid IBAN that
 * is confirmed. Afterwards it reads the account back from the backend to prove that exactly one
 * transfer went out, for the whole balance. Here pay() takes the HTTP method and returns the
 * response body, so the same helper both seeds the backend and reads it.
 */
package de.belnoza.pay.ui.transferout

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.launchToMain
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TransferOutActivityTest {

    /** A call to the pay backend as the app's account. */
    private fun pay(driver: AppDriver, method: String, path: String, body: String? = null): String {
        // The session's id and secret serve as Basic credentials, the same as the app's own
        // account.
        val account = (AppComponent.instance as AppComponentImpl).accountService().sessionStore!!
        val connection = URL(driver.backend.backendUrl() + "pay/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", Credentials.basic(account.id.value, account.secret))
        // Only calls that have a body send one. A GET writes nothing and keeps the default output
        // settings.
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.reader().readText()
    }

    /**
     * Casts the newest dialog to AlertDialog. The test relies on the confirmation being that kind
     * of dialog.
     */
    private fun positiveButtonOfLatestDialog() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)

    @Test
    fun transferOutSendsTheBalanceToTheBankAccount() {
        val driver = AppDriver().launchToMain()
        pay(driver, "POST", "topups", """{"amount": "25.00", "currency": "EUR"}""")

        driver.open(Intent(driver.app, TransferOutActivity::class.java))
        driver.waitFor(TransferOutActivity::class.java, "€25.00")
        assertTrue(driver.texts().toString(), "€25.00" in driver.texts())

        // without the account holder nothing is sent
        driver.click("@transfer_out_button")
        // The missing account holder is caught in the form itself, with an inline error and no
        // dialog.
        assertTrue(driver.texts().toString(), "This field is required" in driver.texts())

        // an IBAN whose check digits are wrong is only sent once the user goes on anyway; here they go back
        driver.type("@account_holder_edit_text", "Erika Mustermann")
        // Only the last digit differs from the valid IBAN used below, so just the check digits
        // fail.
        driver.type("@iban_edit_text", "DE89370400440532013001")
        driver.click("@transfer_out_button")
        assertTrue(driver.texts().toString(), "Please enter a valid IBAN" in driver.texts())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // a valid IBAN asks to confirm, then the whole balance goes out
        driver.type("@iban_edit_text", "DE89 3704 0044 0532 0130 00")
        driver.click("@transfer_out_button")
        // Confirms the transfer in the dialog; the shown balance then drops to €0.00.
        positiveButtonOfLatestDialog().performClick()
        driver.waitFor(TransferOutActivity::class.java, "€0.00")
        assertTrue(driver.texts().toString(), "€0.00" in driver.texts())

        val transfers = JsonParser.parseString(pay(driver, "GET", "account")).asJsonObject.getAsJsonArray("transfers")
        // Exactly one transfer, so the cancelled bad-IBAN attempt sent nothing.
        assertEquals(1, transfers.size())
        val transfer = transfers[0].asJsonObject
        assertEquals("DE89370400440532013000", transfer.get("iban").asString)
        assertEquals("Erika Mustermann", transfer.get("account_holder").asString)
        // The amount is a nested object whose amount field is the string "25.00", the whole
        // balance.
        assertEquals("25.00", transfer.getAsJsonObject("amount").get("amount").asString)
    }
}
