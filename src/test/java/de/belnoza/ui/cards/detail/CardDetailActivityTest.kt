/*
 * Exercises the card detail screen on a card added through the card list. One test renders the
 * barcode view into a bitmap, decodes it with ZXing and then deletes the card through the overflow
 * menu. The other test denies the location permission twice and checks what the screen offers
 * after each denial. Both tests wait for the formatted number "401 234 567 890 1" before they
 * touch the screen, so the detail is showing.
 */
package de.belnoza.ui.cards.detail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.cardlist.addCard
import app.cardlist.show
import app.cardlist.toCardList
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import de.belnoza.belnoza.R
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.PermissionDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardDetailActivityTest {

    @Test
    fun showsTheCardsBarcodeAndNumberAndDeletesTheCard() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("401 234 567 890 1")

        // the barcode as drawn on the screen reads back as the card's number
        val barcode = app.activity.findViewById<View>(R.id.barcode_view)!!
        // The bitmap takes the view's laid-out size, and Bitmap.createBitmap throws on a width or
        // height of 0.
        val bitmap = Bitmap.createBitmap(barcode.width, barcode.height, Bitmap.Config.ARGB_8888)
        // The canvas is filled white first because RGBLuminanceSource reads only the RGB channels.
        // Transparent pixels (0) would read as black, and the decoder could not tell the bars from
        // the background.
        barcode.draw(Canvas(bitmap).apply { drawColor(android.graphics.Color.WHITE) })
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // HybridBinarizer turns the luminance into black and white. decode throws
        // NotFoundException when it finds no barcode, which fails the test before the assertion is
        // reached.
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("4012345678901", read.text)

        // delete in the ⋮ menu, confirmed in the dialog: the card list is empty again
        app.click("More options").click("Delete").click("Delete")
        // Each poll takes the card service's current list with blockingFirst. The wait ends only
        // when that list is empty, so the UI check below runs after the card is gone from storage.
        app.waitUntil(what = "the card deleted") { (AppComponent.instance as AppComponentImpl).coreComponent.loyaltyCardServiceProvider.get().observeCards().blockingFirst().isEmpty() }
        app.waitFor(MainActivity::class.java).show(app.app.getString(R.string.card_list_empty_state_title))
        assertTrue("Kiosk" !in app.texts())
    }

    @Test
    fun aFirstLocationDenialAsksAgainAndASecondPointsToTheSettings() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("Find stores nearby")
        app.standIns += PermissionDialog(allow = false)

        // after one denial Android may still ask: the snackbar's button asks again in the app
        app.click("Find stores nearby").waitForView(app.app.getString(R.string.permission_info_location))
        assertTrue(app.texts().toString(), app.app.getString(R.string.allow) in app.texts())

        // after the second only the settings can grant it
        app.click(app.app.getString(R.string.allow)).waitForView(app.app.getString(R.string.permission_settings_location))
        assertTrue(app.texts().toString(), app.app.getString(R.string.permission_settings_location) in app.texts())
    }
}
