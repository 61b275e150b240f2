package de.belnoza.ui.cards.edit

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import app.cardlist.addCard
import app.cardlist.show
import app.cardlist.toCardList
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import start.AppDriver
import start.DeviceCamera

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DeviceCamera::class, DeviceCamera.Surface::class])
class ScannerActivityTest {

    /** A picture of a Code 128 barcode of [content], as printed on a card. */
    private fun barcode(content: String): Bitmap {
        val code = MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, 600, 200)
        return Bitmap.createBitmap(code.width, code.height, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until code.height) for (x in 0 until code.width) setPixel(x, y, if (code.get(x, y)) Color.BLACK else Color.WHITE)
        }
    }

    @Test
    fun theBarcodeTheCameraSeesBecomesTheCardsNumber() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("401 234 567 890 1")
        // the device: an autofocus camera pointed at the barcode, which the user allowed the app to use
        DeviceCamera.install(app.app, barcode("5012345678900"))
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA)

        app.activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_edit))
        app.settle()
        app.waitFor(EditCardActivity::class.java).show("Scan barcode").click("Scan barcode")

        // the scanner reads the camera's preview frames and hands the number back to the form
        app.waitFor(EditCardActivity::class.java, "5012345678900").click("Save")
        app.waitFor(CardDetailActivity::class.java).waitForView("501 234 567 890 0")
        assertTrue(app.texts().map { it.replace(" ", "") }.contains("5012345678900"))
    }
}
