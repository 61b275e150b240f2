package de.belnoza.ui.giftcards.productdetail

import android.telephony.TelephonyManager
import app.injection.AppComponent
import app.model.Region2
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GiftCardProductDetailActivityTest {

    @Test
    fun buyingAGiftCardAsksAnAnonymousUserToLogInFirst() {
        val driver = AppDriver()
        shadowOf(driver.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("AU")
        Catalog.seed()
        driver.launchToMain()
        driver.click("Gift cards")
        driver.waitFor(MainActivity::class.java, "City Books", 30000).click("City Books")
        driver.waitFor(GiftCardProductDetailActivity::class.java, "Log in or sign up to buy gift cards.", 30000)
        driver.shot(java.io.File("target/start/giftcard-product.png"))
        assertTrue(driver.texts().toString(), "Log in or sign up to buy gift cards." in driver.texts())
    }
}
