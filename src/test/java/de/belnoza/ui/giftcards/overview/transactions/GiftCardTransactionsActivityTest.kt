/*
 * Checks that a gift card order refused by the backend appears as failed in the purchase history.
 * The test writes the order directly through the product service and does not use the buy screen.
 * It waits until the backend's answer moves the order out of its client-requested state. It then
 * walks the Gift cards tab, the store's history menu item and the order's details screen.
 */
package de.belnoza.ui.giftcards.overview.transactions

import app.model.FundingCardBasedGiftCardOrderStateCode
import android.telephony.TelephonyManager
import app.injection.AppComponent
import app.model.GiftCardRecipient
import app.model.GiftCardRecipientTarget
import app.model.Region2
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.giftcards.overview.details.GiftCardTransactionsDetailsActivity
import de.belnoza.ui.main.MainActivity
import giftcard.GiftCardProductServiceImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GiftCardTransactionsActivityTest {

    @Test
    fun anOrderTheBackendRefusedIsInThePurchaseHistoryAsFailed() {
        val driver = AppDriver()
        shadowOf(driver.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("AU")
        Catalog.seed()
        driver.launchToMain()
        val component = AppComponent.instance as AppComponentImpl
        // the order the buy button writes for a saved funding card; the card-payment service refuses the charge
        val service = component.giftCardProductServiceProvider.get()
        val productPath = ResourcePath(GiftCardProductServiceImpl.GIFT_CARD_PRODUCTS_PATH, "city-books-gift")
        // The product stream first emits values without data, so the test waits for one that
        // carries data and takes the first such value as the product.
        val products = service.observeProduct(productPath).test()
        driver.waitUntil(what = "the product synced") { products.values().any { it.data != null } }
        val product = products.values().first { it.data != null }.data!!
        val fundingCard = ResourcePath(CollectionPath("users", "me", "funding-sources", "funding-cards"), "card-1")
        // Uses the product's first variant and a recipient targeting the user themselves.
        service.createFundingCardOrder(fundingCard, productPath, product.variants!!.first(), GiftCardRecipient(target = GiftCardRecipientTarget.SelfTarget), true, product)
        // the order goes up with the sync its saving starts; the backend's answer comes down with its push ("sync")
        driver.waitUntil(what = "the backend's answer to the order") {
            // An order counts as answered once its state code is neither null nor
            // RequestedByClientOrderState, so the history is only opened after the backend has set
            // the order's final state.
            service.observeOrders().blockingFirst().any { it.data?.state?.code.let { c -> c != null && c != FundingCardBasedGiftCardOrderStateCode.RequestedByClientOrderState } }
        }

        driver.click("Gift cards")
        driver.waitFor(MainActivity::class.java, "City Books", 30000)
        // "Purchase history" is in the store's options menu (its overflow, once the products are there)
        shadowOf(driver.activity).clickMenuItem(de.belnoza.belnoza.R.id.menu_button_history)
        driver.settle()
        driver.waitFor(GiftCardTransactionsActivity::class.java, "City Books", 30000)
        driver.shot(java.io.File("target/start/giftcard-history.png"))
        // Tapping the history entry, found by its store name, opens the order's details, which
        // must show "Order failed".
        driver.click("City Books").waitFor(GiftCardTransactionsDetailsActivity::class.java, "Order failed", 30000)
        driver.shot(java.io.File("target/start/giftcard-purchase.png"))
        assertTrue(driver.texts().toString(), "Order failed" in driver.texts())
    }
}
