package de.belnoza.pay.ui.settings.pin

import android.content.Intent
import android.view.View
import backend.launchToMain
import de.belnoza.belnoza.pay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DisplayPinActivityTest {

    @Test
    fun anAccountWithoutPaymentCardGetsNoPin() {
        val driver = AppDriver().launchToMain()

        driver.open(Intent(driver.app, DisplayPinActivity::class.java))
        val error = "Your PIN could not be loaded. Please try again later."
        driver.waitFor(DisplayPinActivity::class.java, error)
        assertTrue(driver.texts().toString(), error in driver.texts())
        // the PIN stays empty and the spinner stops
        assertEquals("", driver.activity.findViewById<android.widget.TextView>(R.id.pin_text)!!.text.toString())
        assertEquals(View.GONE, driver.activity.findViewById<View>(R.id.pin_progress)!!.visibility)
    }
}
