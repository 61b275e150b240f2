package de.belnoza.ui.cards.edit

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.SurfaceView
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerActivityTest {

    /** An NV21 preview frame of the camera's size that shows a Code 128 barcode of [content] across its middle. */
    private fun frameShowing(content: String, width: Int, height: Int): ByteArray {
        val code = MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width - 80, height / 2)
        val frame = ByteArray(width * height * 3 / 2) { 0x80.toByte() }
        for (y in 0 until height) for (x in 0 until width) {
            val black = x - 40 in 0 until code.width && y - height / 4 in 0 until code.height && code.get(x - 40, y - height / 4)
            frame[y * width + x] = (if (black) 16 else 235).toByte()
        }
        return frame
    }

    @Test
    fun theBarcodeTheCameraSeesBecomesTheCardsNumber() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("401 234 567 890 1")
        // the device: an autofocus camera, which the user allowed the app to use
        shadowOf(app.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true)
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA)

        app.activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_edit))
        app.settle()
        app.waitFor(EditCardActivity::class.java).show("Scan barcode").click("Scan barcode")
        app.waitFor(ScannerActivity::class.java)

        // the preview surface comes up and the camera hands the scanner a frame
        val holder = shadowOf(app.activity.findViewById<SurfaceView>(R.id.scanner_preview)).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        val camera = ScannerActivity::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(app.activity) as Camera
        val size = camera.parameters.previewSize
        Shadow.extract<ShadowCamera>(camera).invokePreviewCallback(frameShowing("5012345678900", size.width, size.height))
        app.settle()

        app.waitFor(EditCardActivity::class.java, "5012345678900").click("Save")
        app.waitFor(CardDetailActivity::class.java).waitForView("501 234 567 890 0")
        assertTrue(app.texts().map { it.replace(" ", "") }.contains("5012345678900"))
    }
}
