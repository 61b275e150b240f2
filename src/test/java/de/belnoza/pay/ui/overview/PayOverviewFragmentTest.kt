package de.belnoza.pay.ui.overview

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import backend.launchToMain
import de.belnoza.pay.ui.signup.signUpForPayCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * Hosts the pay overview, as the pay tab would. The app has no host of its own for it: the pay tab is a dynamic
 * feature's host that is not in this tree, the main screen's pages (MainPagerAdapter.MainPage) have no pay page, and
 * nothing else adds the fragment.
 */
class PayOverviewHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(CONTAINER, PayOverviewFragment()).commitNow()
        }
    }

    private companion object {
        const val CONTAINER = 0x7f0a7001
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PayOverviewFragmentTest {

    @Test
    fun anUnpaidAccountSeesTheShutdownNoticeAndAnEmptyCard() {
        val driver = AppDriver().launchToMain()

        driver.open(android.content.Intent(driver.app, PayOverviewHostActivity::class.java))
        // the card is being discontinued and this account never asked to close it: the notice is shown, without a
        // transfer out (nothing on the card)
        driver.waitFor(PayOverviewHostActivity::class.java, "Your payment card is being discontinued", 60000)
        driver.waitUntil(30000, "balance shown") { driver.texts().any { it.startsWith("0") || it.startsWith("€0") } }
        assertFalse(driver.texts().toString(), driver.shows("Transfer out"))

        driver.click("@decommission_alert_dismiss")
        assertFalse(driver.texts().toString(), driver.shows("Your payment card is being discontinued"))
        // the balance of an unpaid account, no bookings, no top-up (there is no card)
        assertTrue(driver.texts().toString(), driver.texts().any { Regex("(€\\s?)?0[.,]00(\\s?€)?").matches(it) })
        assertFalse(driver.texts().toString(), driver.shows("Recent transactions"))
        assertTrue(driver.texts().toString(), driver.shows("The payment card is issued by our partner bank."))
        assertEquals(View.GONE, driver.activity.findViewById<View>(de.belnoza.belnoza.pay.R.id.top_up_fab)!!.visibility)
    }

    @Test
    fun aCardHolderInACountryWhereTheCardIsClosedSeesWhereItsClosingStands() {
        // Austria's cards are being closed (backend/catalog.json)
        val driver = AppDriver().launchToMain().signUpForPayCard("at")

        driver.open(android.content.Intent(driver.app, PayOverviewHostActivity::class.java))
        driver.waitFor(PayOverviewHostActivity::class.java, "Your card is being closed. This can take a few days.", 60000)
        assertFalse(driver.texts().toString(), driver.shows("Your payment card is being discontinued"))
        // no top-up onto a card being closed
        assertEquals(View.GONE, driver.activity.findViewById<View>(de.belnoza.belnoza.pay.R.id.top_up_fab)!!.visibility)
    }
}
