/*
 * Turns text into a bit matrix for a chosen barcode format. Formats ZXing supports go through
 * generateMatrix, which runs MultiFormatWriter and copies its dark cells into an EncodedBarcode;
 * the three Databar variants use their own encoders, whose rectangle output buildMatrix paints
 * into an EncodedBarcode. encode wraps a non-null matrix with the format and the input text, and
 * encodeAny tries formats one after another. Encoding errors are caught, logged and returned as
 * null.
 */
package barcode2

import barcode.Databar14Encoder as RssDatabar14Encoder
import barcode.DatabarExpandedEncoder as RssDatabarExpandedEncoder
import barcode.DatabarLimitedEncoder as RssDatabarLimitedEncoder
import app.model.BarcodeFormat
import barcode3.Barcode
import barcode3.EncodedBarcode
import java.util.BitSet
import app.logging.Logger2

class BarcodeManager : BarcodeEncoder {
    override fun encode(format: BarcodeFormat, content: String): Barcode? {
        // For Code 128 the GS control character is replaced by 'ñ', which ZXing's Code 128 writer
        // reads as FNC1; GS1-128 also gets one prepended so the symbol opens with FNC1, e.g.
        // "01123" becomes "ñ01123".
        val barcode = when (format) {
            is BarcodeFormat.AztecFormat -> generateMatrix(content, com.google.zxing.BarcodeFormat.AZTEC)
            is BarcodeFormat.Code39Format -> generateMatrix(content, com.google.zxing.BarcodeFormat.CODE_39)
            is BarcodeFormat.Code93Format -> generateMatrix(content, com.google.zxing.BarcodeFormat.CODE_93)
            is BarcodeFormat.DataMatrixFormat -> generateMatrix(content, com.google.zxing.BarcodeFormat.DATA_MATRIX)
            is BarcodeFormat.Pdf417Format -> generateMatrix(content, com.google.zxing.BarcodeFormat.PDF_417)
            is BarcodeFormat.Ean13Format -> generateMatrix(content, com.google.zxing.BarcodeFormat.EAN_13)
            is BarcodeFormat.Ean8Format -> generateMatrix(content, com.google.zxing.BarcodeFormat.EAN_8)
            is BarcodeFormat.ItfFormat -> generateMatrix(content, com.google.zxing.BarcodeFormat.ITF)
            is BarcodeFormat.QrCodeFormat -> generateMatrix(content, com.google.zxing.BarcodeFormat.QR_CODE)
            is BarcodeFormat.UpcAFormat -> generateMatrix(content, com.google.zxing.BarcodeFormat.UPC_A)
            is BarcodeFormat.UpcEFormat -> generateMatrix(content, com.google.zxing.BarcodeFormat.UPC_E)
            is BarcodeFormat.CodabarFormat -> generateMatrix(content, com.google.zxing.BarcodeFormat.CODABAR)
            is BarcodeFormat.Code128Format -> generateMatrix(content.replace("\u001D", "ñ"), com.google.zxing.BarcodeFormat.CODE_128)
            is BarcodeFormat.Gs1128Format -> generateMatrix("\u001D$content".replace("\u001D", "ñ"), com.google.zxing.BarcodeFormat.CODE_128)

            is BarcodeFormat.RssDatabarFormat -> {
                // Catching Throwable also covers the AssertionError thrown for a wrong prefix,
                // which a catch of Exception would miss.
                try {
                    val basicCode = "01"
                    val basicCodeInParentheses = "($basicCode)"
                    // Content must be "(01)" plus 14 characters, exactly 18 in all, e.g.
                    // "(01)12345678901231"; anything else throws into the catch and yields null.
                    if (!content.startsWith(basicCodeInParentheses)) {
                        throw AssertionError("Databar14 does not start with '$basicCodeInParentheses'")
                    }
                    if (content.length != 18) {
                        throw IllegalArgumentException("invalid length (${content.length}) for Databar14")
                    }
                    val productCode = content.substring(4) // 14 digits
                    val matrix = RssDatabar14Encoder(productCode).encode()
                    buildMatrix(matrix)
                } catch (e: Throwable) {
                    Logger2.error("BarcodeManager: error generating the Databar barcode for $content: ${e.message}")
                    null
                }
            }
            is BarcodeFormat.RssDatabarLimitedFormat -> {
                try {
                    val basicCode = "01"
                    val basicCodeInParentheses = "($basicCode)"
                    // Same prefix and 18-character checks as the Databar branch, then the 14
                    // characters after the prefix go to the limited encoder.
                    if (!content.startsWith(basicCodeInParentheses)) {
                        throw AssertionError("Databar Limited does not start with '$basicCodeInParentheses'")
                    }
                    if (content.length != 18) {
                        throw IllegalArgumentException("invalid length (${content.length}) for Databar14")
                    }
                    val productCode = content.substring(4) // 14 digits
                    val matrix = RssDatabarLimitedEncoder(productCode).encode()
                    buildMatrix(matrix)
                } catch (e: Throwable) {
                    Logger2.error("BarcodeManager: error generating the Databar Limited barcode for $content: ${e.message}")
                    null
                }
            }
            is BarcodeFormat.RssDatabarExpandedFormat -> {
                try {
                    // The whole content goes to the expanded encoder with no checks here; any
                    // rejection is thrown by the encoder and caught below.
                    val encoder = RssDatabarExpandedEncoder(content)
                    Logger2.info("BarcodeManager: encoding databar expanded with $content")
                    val matrix = encoder.encode()
                    buildMatrix(matrix)
                } catch (e: Throwable) {
                    Logger2.error("BarcodeManager: error generating the Databar Expanded barcode for $content: ${e.message}")
                    null
                }
            }
            is BarcodeFormat.UnknownBarcodeFormat -> null
        }

        // The returned Barcode keeps the caller's content, not the FNC1-substituted text given to
        // the writer.
        return if (barcode != null) {
            Barcode(format = format, content = content, encoded = barcode)
        } else {
            null
        }
    }

    /**
     * Formats are tried in array order and the first success is returned; an empty array or all
     * failures give null.
     */
    override fun encodeAny(content: String, formats: Array<BarcodeFormat>): Barcode? =
        formats
            .firstNotNullOfOrNull { format ->
                val barcode = encode(format, content)
                barcode
            }

    companion object {
        @JvmStatic
        fun generateMatrix(content: String, format: com.google.zxing.BarcodeFormat): EncodedBarcode? {
            // UPC-A content must be exactly 12 characters; any other length returns null before
            // the writer runs.
            if (format == com.google.zxing.BarcodeFormat.UPC_A && content.length != 12) {
                return null
            }

            val hints = mutableMapOf<com.google.zxing.EncodeHintType, Any>().apply {
                // Margin 0 leaves no quiet zone in the matrix; the square shape hint is set for
                // every format but only concerns Data Matrix.
                put(com.google.zxing.EncodeHintType.MARGIN, 0)
                put(com.google.zxing.EncodeHintType.DATA_MATRIX_SHAPE, com.google.zxing.datamatrix.encoder.SymbolShapeHint.FORCE_SQUARE)
                if (format == com.google.zxing.BarcodeFormat.QR_CODE) {
                    // One character above code 127 switches the whole QR symbol to UTF-8, so the
                    // loop stops at the first such character.
                    for (index in content.indices) {
                        val character = content[index].code
                        // characters above 127 need UTF8
                        if (character > 127) {
                            put(com.google.zxing.EncodeHintType.CHARACTER_SET, com.google.zxing.common.CharacterSetECI.UTF8)
                            break
                        }
                    }
                }
            }
            return try {
                // A requested size of 1 by 1 lets the writer pick its own smallest size, so the
                // dimensions come from the symbol rather than a pixel target.
                val matrix =
                    com.google.zxing.MultiFormatWriter().encode(
                        content,
                        format,
                        1,
                        1,
                        hints,
                    )

                // construct result from matrix
                val width = matrix.width
                val height = matrix.height

                val encodedBarcode = EncodedBarcode(width, height, BitSet())
                // The new BitSet starts clear, so only dark cells need a write.
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        if (matrix.get(x, y)) {
                            encodedBarcode.bits.set(encodedBarcode.index(x, y))
                        }
                    }
                }
                encodedBarcode
            } catch (e: Throwable) {
                Logger2.error("BarcodeManager: error generating the barcode: ${e.message}")
                null
            }
        }

        @JvmStatic
        fun buildMatrix(barcode: barcode.Barcode): EncodedBarcode {
            // barcode.Barcode's height is the extent along the symbol, where the rectangles' x runs.
            val encodedBarcode = EncodedBarcode(barcode.height, barcode.width, BitSet())
            // A null rectangle list leaves an empty matrix that still has the symbol's size. Each
            // rectangle fills [x, x+width) by [y, y+height), e.g. x=3, width=2, y=0, height=1 sets
            // (3,0) and (4,0).
            barcode.rectangles?.forEach { rectangle ->
                for (x in rectangle.x until rectangle.x + rectangle.width) {
                    for (y in rectangle.y until rectangle.y + rectangle.height) {
                        encodedBarcode.bits.set(encodedBarcode.index(x, y))
                    }
                }
            }
            return encodedBarcode
        }
    }
}
