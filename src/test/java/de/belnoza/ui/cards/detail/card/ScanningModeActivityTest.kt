/*
 * Opens the scanning mode from a card's detail by calling onOptionsItemSelected with a Robolectric
 * menu item. It checks that the full-screen barcode decodes to the card's number and that the
 * window brightness is at full. It then leaves through the home item and expects the card's detail
 * again. Each menu call is followed by settle and waitFor, because the activity switch has not
 * happened when the call returns.
 */
package de.belnoza.ui.cards.detail.card

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.cardlist.addCard
import app.cardlist.toCardList
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import de.belnoza.belnoza.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanningModeActivityTest {

    @Test
    fun theScanningModeShowsTheCardsBarcodeFullScreenAndReturnsToTheDetail() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("401 234 567 890 1")

        app.activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_scan_mode))
        app.settle()
        app.waitFor(ScanningModeActivity::class.java)
            .waitUntil(what = "the barcode") { app.activity.findViewById<View>(R.id.barcode_view)?.let { it.isShown && it.width > 0 } == true }
        assertEquals(ScanningModeActivity::class.java, app.activity.javaClass)

        // the barcode as drawn reads back as the card's number; the screen is at full brightness
        val barcode = app.activity.findViewById<View>(R.id.barcode_view)!!
        val bitmap = Bitmap.createBitmap(barcode.width, barcode.height, Bitmap.Config.ARGB_8888)
        barcode.draw(Canvas(bitmap).apply { drawColor(android.graphics.Color.WHITE) })
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("4012345678901", read.text)
        // A screenBrightness of 1f is the window's maximum override; the layout parameters'
        // default is a negative value, meaning no override.
        assertEquals(1f, app.activity.window.attributes.screenBrightness)

        // up leaves the scanning mode for the card's detail
        app.activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        app.settle()
        app.waitFor(de.belnoza.ui.cards.detail.CardDetailActivity::class.java)
        assertEquals(de.belnoza.ui.cards.detail.CardDetailActivity::class.java, app.activity.javaClass)
    }
}
