/*
 * Draws the DataBar barcodes that BarcodeManager builds into a pixel image and decodes them with
 * ZXing's RSS readers, so each case checks that the content survives the round trip. The read
 * helper turns the encoded bit matrix into pixels itself, so a wrong bit index shows up as a
 * failed decode. The last case checks that malformed input gives null instead of a barcode.
 */
package app.di.modules

import app.model.BarcodeFormat
import barcode2.EncodedBarcode
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Reader
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.rss.RSS14Reader
import com.google.zxing.oned.rss.expanded.RSSExpandedReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * A card's DataBar barcode as the card screen draws it: the drawn matrix must read back.
 */
class BarcodeManagerDatabarTest {

    private val manager = BarcodeManager()

    /** Draws the matrix three pixels per module with a quiet zone and reads it with ZXing. */
    private fun read(matrix: EncodedBarcode, reader: Reader): String {
        val scale = 3
        val quiet = 12
        // The quiet zone is added only on the left and right; for example, a matrix 100 modules
        // wide gives (100 + 24) * 3 = 372 pixels.
        val width = (matrix.width + 2 * quiet) * scale
        val height = matrix.height * scale
        // Every pixel starts opaque white, and each set module is painted as a scale-by-scale
        // black block shifted right by the quiet zone.
        val pixels = IntArray(width * height) { 0xFFFFFFFF.toInt() }
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            if (matrix.bits[matrix.index(x, y)]) {
                for (dx in 0 until scale) for (dy in 0 until scale) {
                    pixels[(y * scale + dy) * width + (x + quiet) * scale + dx] = 0xFF000000.toInt()
                }
            }
        }
        return reader.decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))).text
    }

    @Test
    fun databarOmnidirectionalReadsBackItsGtin() {
        val barcode = manager.createBarcode(BarcodeFormat.RssDatabarFormat.instance, "(01)00012345678905")!!
        assertEquals("(01)00012345678905", barcode.content)
        // RSS14Reader returns only the GTIN digits, without the (01) prefix that the stored
        // content keeps.
        assertEquals("00012345678905", read(barcode.encoded, RSS14Reader()))
    }

    @Test
    fun databarExpandedReadsBackItsElementStrings() {
        val contents = "(01)90012345678908(3103)001750"
        val barcode = manager.createBarcode(BarcodeFormat.RssDatabarExpandedFormat.instance, contents)!!
        assertEquals(contents, read(barcode.encoded, RSSExpandedReader()))
    }

    @Test
    fun databarWithoutTheGtinPrefixOrOfWrongLengthGivesNoBarcode() {
        assertNull(manager.createBarcode(BarcodeFormat.RssDatabarFormat.instance, "00012345678905"))
        // This one has the prefix but only 13 digits after it.
        assertNull(manager.createBarcode(BarcodeFormat.RssDatabarLimitedFormat.instance, "(01)0001234567890"))
    }
}
