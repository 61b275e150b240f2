/*
 * Renders a BarcodeView that holds a 10x10 matrix with every module dark into a 40x100 bitmap,
 * then counts the pure black pixels to check how many modules the view draws at that size.
 */
package de.belnoza.belnoza.library.core.common.barcode.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.model.BarcodeFormat
import barcode2.Barcode
import barcode2.EncodedBarcode
import java.util.BitSet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BarcodeViewTest {

    @Test
    fun aLinearBarcodeTallerThanItsRatioIsDrawnInANarrowView() {
        // a 10x10 matrix, as the test cards carry, at horizontal scale 1 wants 4px of height: the
        // vertical scale stays 1 and all 100 modules are drawn
        val view = BarcodeView(ApplicationProvider.getApplicationContext<Context>())
        // BitSet().set(0, 100) sets bits 0 through 99, so each of the 10x10 modules is dark and
        // the expected count equals the module count.
        view.setBarcode(Barcode(BarcodeFormat.Code128Format.instance, "x", EncodedBarcode(10, 10, BitSet().apply { set(0, 100) })))
        view.layout(0, 0, 40, 100)

        val bitmap = Bitmap.createBitmap(40, 100, Bitmap.Config.ARGB_8888)
        // The canvas is filled white before drawing, so any pixel the view leaves untouched cannot
        // count as black.
        view.draw(Canvas(bitmap).apply { drawColor(Color.WHITE) })
        // With a stride of 40, getPixels copies the whole bitmap row by row, 4000 pixels in all.
        val pixels = IntArray(40 * 100).also { bitmap.getPixels(it, 0, 40, 0, 0, 40, 100) }
        // Only exact Color.BLACK pixels match, so a module drawn larger than one pixel, or blended
        // at its edges, would change this count.
        assertEquals(100, pixels.count { it == Color.BLACK })
    }
}
