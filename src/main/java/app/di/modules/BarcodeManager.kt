/*
 * Encodes text into a bit matrix for a chosen barcode format and wraps it with that format and the
 * original text. Most formats go through the ZXing MultiFormatWriter in encodeBarcode; the three
 * GS1 DataBar formats use dedicated encoders, whose rectangle output toMatrix rasterises into the
 * same EncodedBarcode bit layout. Each failure path logs a warning and yields null rather than
 * throwing, so callers such as createFirst can move on to the next candidate format.
 */
package app.di.modules

import barcode.Databar14Encoder
import barcode.DatabarExpandedEncoder
import barcode.DatabarLimitedEncoder
import barcode2.Barcode
import barcode2.EncodedBarcode
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.CharacterSetECI
import com.google.zxing.datamatrix.encoder.SymbolShapeHint
import logging.Logger
import app.model.BarcodeFormat
import java.util.BitSet
import com.google.zxing.BarcodeFormat as ZxingBarcodeFormat

class BarcodeManager : BarcodeCreator {
    /**
     * Tries the formats in array order and returns the first non-null result. An empty array, or
     * one where every format fails, gives null.
     */
    override fun createFirst(contents: String, barcodeFormats: Array<BarcodeFormat>): Barcode? {
        for (barcodeFormat in barcodeFormats) {
            val barcode = createBarcode(barcodeFormat, contents)
            if (barcode != null) {
                return barcode
            }
        }

        return null
    }

    /**
     * Formats not listed in the when branch fall to else and give null. The returned Barcode keeps
     * the caller's contents, not the FNC1-substituted text sent to the writer.
     */
    override fun createBarcode(format: BarcodeFormat, contents: String): Barcode? {
        val rawBarcode: EncodedBarcode? = when (format) {
            BarcodeFormat.AztecFormat.instance -> encodeBarcode(contents, ZxingBarcodeFormat.AZTEC)
            BarcodeFormat.Code39Format.instance -> encodeBarcode(contents, ZxingBarcodeFormat.CODE_39)
            BarcodeFormat.Code93Format.instance -> encodeBarcode(contents, ZxingBarcodeFormat.CODE_93)
            BarcodeFormat.DataMatrixFormat.instance -> encodeBarcode(contents, ZxingBarcodeFormat.DATA_MATRIX)
            BarcodeFormat.Pdf417Format.instance -> encodeBarcode(contents, ZxingBarcodeFormat.PDF_417)
            BarcodeFormat.Ean13Format.instance -> encodeBarcode(contents, ZxingBarcodeFormat.EAN_13)
            BarcodeFormat.Ean8Format.instance -> encodeBarcode(contents, ZxingBarcodeFormat.EAN_8)
            BarcodeFormat.ItfFormat.instance -> encodeBarcode(contents, ZxingBarcodeFormat.ITF)
            BarcodeFormat.QrCodeFormat.instance -> encodeBarcode(contents, ZxingBarcodeFormat.QR_CODE)
            BarcodeFormat.UpcAFormat.instance -> encodeBarcode(contents, ZxingBarcodeFormat.UPC_A)
            BarcodeFormat.UpcEFormat.instance -> encodeBarcode(contents, ZxingBarcodeFormat.UPC_E)
            BarcodeFormat.CodabarFormat.instance -> encodeBarcode(contents, ZxingBarcodeFormat.CODABAR)
            // group separators are handed to the writer as FNC1 ('\u00F1')
            BarcodeFormat.Code128Format.instance -> encodeBarcode(contents.replace("\u001D", "\u00F1"), ZxingBarcodeFormat.CODE_128)
            BarcodeFormat.Gs1128Format.instance -> encodeBarcode("\u001D$contents".replace("\u001D", "\u00F1"), ZxingBarcodeFormat.CODE_128)
            // Expects "(01)" followed by 14 characters, 18 in total; the four prefix characters
            // are dropped before encoding. Both the AssertionError and the
            // IllegalArgumentException are caught below as Throwable, so bad input only logs and
            // returns null.
            BarcodeFormat.RssDatabarFormat.instance -> try {
                if (!contents.startsWith("(01)")) {
                    throw AssertionError("Databar14 does not start with '(01)'")
                }
                if (contents.length != 18) {
                    throw IllegalArgumentException("invalid length (${contents.length}) for Databar14")
                }

                val withoutPrefix = contents.drop(4)
                val barcode = Databar14Encoder(withoutPrefix).encode()
                barcode.toMatrix()
            }  catch (t: Throwable) {
                Logger.warn("BarcodeManager: error generating the Databar barcode for $contents: ${t.message}")
                null
            }
            // Same "(01)" prefix and 18-character rule as the Databar14 branch, with the 14
            // remaining characters passed to the Limited encoder.
            BarcodeFormat.RssDatabarLimitedFormat.instance -> try {
                if (!contents.startsWith("(01)")) {
                    throw AssertionError("Databar Limited does not start with '(01)'")
                }
                if (contents.length != 18) {
                    throw IllegalArgumentException("invalid length (${contents.length}) for Databar14")
                }

                val withoutFnc1 = contents.drop(4)
                val barcode = DatabarLimitedEncoder(withoutFnc1).encode()
                barcode.toMatrix()
            } catch (t: Throwable) {
                Logger.warn("BarcodeManager: error generating the Databar Limited barcode for $contents: ${t.message}")
                null
            }
            // Unlike the other DataBar branches, the full contents, including any parenthesised
            // application identifiers, go to the encoder without prefix or length checks.
            BarcodeFormat.RssDatabarExpandedFormat.instance -> try {
                val encoder = DatabarExpandedEncoder(contents)
                Logger.info("BarcodeManager: encoding databar expanded with $contents")
                val barcode = encoder.encode()
                barcode.toMatrix()
            } catch (t: Throwable) {
                Logger.warn("BarcodeManager: error generating the Databar Expanded barcode for $contents: ${t.message}")
                null
            }
            else -> null
        }

        return if (rawBarcode == null) {
            null
        } else {
            Barcode(format, contents, rawBarcode)
        }
    }

    /**
     * The encoder's height becomes the matrix width and its width becomes the matrix height. Each
     * rectangle fills its inclusive pixel range: a rectangle at x=2 with width 3 sets columns 2, 3
     * and 4. Null rectangles leave every bit clear.
     */
    private fun barcode.Barcode.toMatrix() : EncodedBarcode {
        val matrixWidth = this.height
        val matrixHeight = this.width

        val matrix = EncodedBarcode(matrixWidth, matrixHeight, BitSet())
        this.rectangles?.forEach { rect ->
            val minX = rect.x
            val minY = rect.y
            val maxX = minX + rect.width - 1
            val maxY = minY + rect.height - 1
            for (x in minX .. maxX) {
                for (y in minY .. maxY) {
                    matrix.bits.set(matrix.index(x, y))
                }
            }
        }
        return matrix
    }

    private companion object {
        /**
         * UPC-A input whose length is not exactly 12 is rejected before the writer runs, so an
         * 11-digit string gives null.
         */
        private fun encodeBarcode(toEncode: String, format: ZxingBarcodeFormat): EncodedBarcode? {
            if (format == ZxingBarcodeFormat.UPC_A && toEncode.length != 12) {
                return null
            }
            val hints = HashMap<EncodeHintType, Any>()
            // Zero margin leaves no quiet zone around the symbol, and the square shape hint only
            // affects Data Matrix symbols.
            hints[EncodeHintType.MARGIN] = 0
            hints[EncodeHintType.DATA_MATRIX_SHAPE] = SymbolShapeHint.FORCE_SQUARE
            // QR text switches to UTF-8 only when some character is above 0x7F; pure ASCII text
            // keeps the writer's default character set.
            if (format == ZxingBarcodeFormat.QR_CODE) {
                for (c in toEncode) {
                    if (c > '\u007F') {
                        hints[EncodeHintType.CHARACTER_SET] = CharacterSetECI.UTF8
                        break
                    }
                }
            }

            val writer = MultiFormatWriter()
            return try {
                // Requesting a 1x1 size lets the writer return the symbol at its natural size of
                // one cell per module. The cells are then copied into a BitSet through
                // EncodedBarcode.index.
                val matrix = writer.encode(toEncode, format, 1, 1, hints)
                val matrixWidth = matrix.width
                val matrixHeight = matrix.height
                val retVal = EncodedBarcode(matrixWidth, matrixHeight, BitSet())
                for (y in 0 until matrixHeight) {
                    for (x in 0 until matrixWidth) {
                        if (matrix[x, y]) {
                            retVal.bits[retVal.index(x, y)] = true
                        }
                    }
                }

                retVal
            } catch (t: Throwable) {
                Logger.warn("BarcodeManager: error generating the barcode: ${t.message}")
                null
            }
        }
    }
}
