package de.belnoza.pay.ui.settings.insurance

import android.content.Intent
import android.os.Looper
import android.view.View
import backend.launchToMain
import de.belnoza.belnoza.pay.R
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
class InsuranceDetailsActivityTest {

    @Test
    fun showsTheCardsPurchaseProtectionAndOpensItsTerms() {
        val driver = AppDriver().launchToMain()

        driver.open(Intent(driver.app, InsuranceDetailsActivity::class.java))
        driver.waitFor(InsuranceDetailsActivity::class.java, "Covered for 90 days after the purchase")
        val texts = driver.texts()
        assertTrue(texts.toString(), "Purchases up to €1,000.00 are covered" in texts)
        assertTrue(texts.toString(), "Covered for 90 days after the purchase" in texts)

        // the terms open in a viewer, at the address the pay backend gave
        driver.activity.findViewById<View>(R.id.insurance_details_terms)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = shadowOf(driver.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals(driver.backend.backendUrl() + "pay/insurance/terms", viewer.dataString)
    }
}
