package de.belnoza.pay.ui.signup

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import backend.launchToMain
import de.belnoza.pay.ui.signup.benefits.PaySignUpBenefitsActivity
import de.belnoza.pay.ui.signup.securedevice.PaySignUpSecureDeviceActivity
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
class PaySignUpStepsTest {

    @Test
    fun theBenefitsStepStopsWhereTheCardIsOfferedNowhereAndTheSecureDeviceStepGoesOn() {
        val driver = AppDriver().launchToMain()

        // the card product is offered in no country: the step ends without a result, so the sign-up stops
        driver.open(Intent(driver.app, PaySignUpBenefitsActivity::class.java))
        val notAvailable = "The payment card is not available in your country."
        driver.waitFor(PaySignUpBenefitsActivity::class.java, notAvailable)
        val benefits = driver.activity
        driver.click("Done")
        assertTrue(benefits.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(benefits).resultCode)

        // securing the device opens the system's security settings; back from them, the sign-up goes on
        driver.open(Intent(driver.app, PaySignUpSecureDeviceActivity::class.java))
        driver.waitFor(PaySignUpSecureDeviceActivity::class.java, "Set up screen lock")
        val secureDevice = driver.activity
        driver.click("Set up screen lock")
        val started = shadowOf(secureDevice).nextStartedActivityForResult
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, started.intent.action)
        shadowOf(secureDevice).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertTrue(secureDevice.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(secureDevice).resultCode)
    }
}
