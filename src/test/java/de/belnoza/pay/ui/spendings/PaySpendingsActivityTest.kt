/*
 * Checks that top-ups and a transfer out leave the month's spending total at zero, and that each
 * spendings section opens its own screen. pay() seeds the backend directly over HTTP as the
 * logged-in account before the spendings screen opens, so the first load already includes those
 * bookings. sectionButtons orders the visible section buttons from top to bottom, which lets the
 * loop reach sections by index. The loop relies on going back to the spendings screen before each
 * click.
 */
package de.belnoza.pay.ui.spendings

import android.content.Intent
import android.view.View
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import de.belnoza.belnoza.pay.R
import backend.launchToMain
import de.belnoza.pay.ui.spendings.categories.PaySpendingCategoriesActivity
import de.belnoza.pay.ui.spendings.categorytrends.PaySpendingCategoryTrendsActivity
import de.belnoza.pay.ui.spendings.retailers.PaySpendingRetailersActivity
import de.belnoza.pay.ui.spendings.retailertrends.PaySpendingRetailerTrendsActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a tall screen, so that the list lays out every section
@Config(qualifiers = "h1200dp")
class PaySpendingsActivityTest {

    /** A call to the pay backend as the app's account. */
    private fun pay(driver: AppDriver, path: String, body: String) {
        // launchToMain has left a session; its id and secret become the Basic credentials. The !!
        // fails the test if there is none.
        val account = (AppComponent.instance as AppComponentImpl).accountService().sessionStore!!
        val connection = URL(driver.backend.backendUrl() + "pay/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", Credentials.basic(account.id.value, account.secret))
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        // Any status other than 201 fails the test at the seeding call, before any screen is
        // checked.
        assertEquals(201, connection.responseCode)
    }

    /** The shown buttons of the spendings' sections, top to bottom. */
    private fun AppDriver.sectionButtons(): List<View> {
        // Keeps only section buttons that are actually shown and orders them by the y coordinate
        // from getLocationOnScreen (index 1). For example, buttons at y 300, 700, 1100 and 1500
        // become indices 0 to 3.
        return views(activity.window.decorView).filter { it.id == R.id.pay_spendings_section_button && it.isShown }
            .sortedBy { IntArray(2).also { xy -> it.getLocationOnScreen(xy) }[1] }.toList()
    }

    @Test
    fun topUpsAndTransfersOutAreNoSpendings() {
        val driver = AppDriver().launchToMain()
        // The transfer carries no amount. It moves the whole €25.00 balance back out, so the card
        // itself paid nothing.
        pay(driver, "topups", """{"amount": "25.00", "currency": "EUR"}""")
        pay(driver, "transfer_out", """{"account_holder": "Max Muster", "iban": "DE89370400440532013000"}""")

        driver.open(Intent(driver.app, PaySpendingsActivity::class.java))
        // A standalone full month name and four-digit year, used as the heading the screen is
        // waited on.
        val month = YearMonth.now().format(DateTimeFormatter.ofPattern("LLLL yyyy"))
        driver.waitFor(PaySpendingsActivity::class.java, month)
        val texts = driver.texts()
        // the month's total: the card paid nothing, the balance only went back to the bank account
        assertEquals(texts.toString(), listOf(month, "Total", "€0.00"), texts.dropWhile { it != month }.take(3))
        assertTrue(texts.toString(), "Max Muster" !in texts && "Top-up" !in texts)

        // a section's button opens its own screen for the month
        driver.click("Show all")
        driver.waitFor(PaySpendingCategoriesActivity::class.java, "Total")
        // With no spendings, the categories screen shows only these three texts.
        assertEquals(driver.texts().toString(), listOf("Categories", "Total", "€0.00"), driver.texts())

        // the other sections' screens, from their buttons (the sections: categories, category trends, retailers, retailer trends)
        for ((section, screen, title) in listOf(
            Triple(1, PaySpendingCategoryTrendsActivity::class.java, "Category trends"),
            Triple(2, PaySpendingRetailersActivity::class.java, "Retailers"),
            Triple(3, PaySpendingRetailerTrendsActivity::class.java, "Retailer trends")
        )) {
            // Each pass first leaves the section screen that the previous click opened.
            driver.back().waitFor(PaySpendingsActivity::class.java, month)
            // Index 0 is not in the list because the categories screen was already opened through
            // Show all.
            driver.sectionButtons()[section].performClick()
            driver.settle()
            driver.waitFor(screen, title)
            assertEquals(screen, driver.activity.javaClass)
        }
        // The retailer trends screen, the last one visited, shows nothing but its title.
        assertEquals(driver.texts().toString(), listOf("Retailer trends"), driver.texts())
    }
}
