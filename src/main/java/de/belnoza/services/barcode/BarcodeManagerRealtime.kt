/*
 * Turns a string into a Barcode by mapping each BarcodeFormat to an `all` constant and passing it
 * to generateZxingBarcode. That helper encodes the value through alp into an amc matrix and copies
 * its set cells into a BitSet-backed EncodedBarcode. Before encoding, Code 128 and GS1-128 content
 * has group separators rewritten to FN1_ZXING. Encoding failures and unsupported input yield null
 * rather than an exception.
 */
package de.belnoza.services.barcode

import de.belnoza.common.barcode.Barcode
import de.belnoza.common.barcode.EncodedBarcode
import de.belnoza.data.dtos.BarcodeFormat
import java.util.BitSet
import unnamed.DiagnosticLog
import unnamed.all
import unnamed.aln
import unnamed.alp
import unnamed.amc
import unnamed.amt

class BarcodeManagerRealtime : BarcodeManager {

    /**
     * Returns the first format that yields a non-null Barcode, so array order sets the priority.
     * For example, [UPC_A, QR_CODE] with 11-character content skips UPC_A and returns a QR code.
     * An empty array returns null.
     */
    override fun generateBarcode(content: String, formats: Array<BarcodeFormat>): Barcode? {
        for (format in formats) {
            val barcode = generateBarcode(content, format)
            if (barcode != null) {
                return barcode
            }
        }
        return null
    }

    override fun generateBarcode(content: String, format: BarcodeFormat): Barcode? {
        var encodedCode: EncodedBarcode? = null
        if(format == BarcodeFormat.AZTEC) {
            encodedCode = generateZxingBarcode(content, all.AZTEC)
        } else if(format == BarcodeFormat.CODE_39) {
            encodedCode = generateZxingBarcode(content, all.CODE_39)
        } else if(format == BarcodeFormat.CODE_93) {
            encodedCode = generateZxingBarcode(content, all.CODE_93)
        } else if(format == BarcodeFormat.DATA_MATRIX) {
            encodedCode = generateZxingBarcode(content, all.DATA_MATRIX)
        } else if(format == BarcodeFormat.PDF_417) {
            encodedCode = generateZxingBarcode(content, all.PDF_417)
        } else if(format == BarcodeFormat.EAN_13) {
            encodedCode = generateZxingBarcode(content, all.EAN_13)
        } else if(format == BarcodeFormat.EAN_8) {
            encodedCode = generateZxingBarcode(content, all.EAN_8)
        } else if(format == BarcodeFormat.ITF) {
            encodedCode = generateZxingBarcode(content, all.ITF)
        } else if(format == BarcodeFormat.QR_CODE) {
            encodedCode = generateZxingBarcode(content, all.QR_CODE)
        } else if(format == BarcodeFormat.UPC_A) {
            encodedCode = generateZxingBarcode(content, all.UPC_A)
        } else if(format == BarcodeFormat.UPC_E) {
            encodedCode = generateZxingBarcode(content, all.UPC_E)
        } else if(format == BarcodeFormat.CODABAR) {
            encodedCode = generateZxingBarcode(content, all.CODABAR)
        } else if (format == BarcodeFormat.CODE_128) {
            encodedCode = generateZxingBarcode(content.replace(GROUP_SEPARATOR_GS1, FN1_ZXING), all.CODE_128)
        } else if (format == BarcodeFormat.GS1_128) {
            val preparedValue = (GROUP_SEPARATOR_GS1 + content).replace(GROUP_SEPARATOR_GS1, FN1_ZXING)
            encodedCode = generateZxingBarcode(preparedValue, all.CODE_128)
        } else if(format is BarcodeFormat.Unknown) {
            encodedCode = null
        } else {
            throw NoWhenBranchMatchedException()
        }
        // The Barcode keeps the caller's original content, not the rewritten value that was
        // encoded.
        return if (encodedCode == null) null else Barcode(format, content, encodedCode)
    }

    private fun generateZxingBarcode(value: String, format: all) : EncodedBarcode? {
        // Content of any other length, such as 11 digits, returns null before encoding is
        // attempted.
        if (format === all.UPC_A && (value.length != 12)) {
            // the UPC_A barcode type expects 12 values to be encoded
            return null
        }
        try {
            val hints = HashMap<aln, Any>()
            // No margin is added, and Data Matrix output is forced square.
            hints.put(aln.MARGIN, 0)
            hints.put(aln.DATA_MATRIX_SHAPE, amt.FORCE_SQUARE)

            val barcode: amc = alp().a(value, format, 1, 1, hints)

            val width: Int = barcode.b()
            val height: Int = barcode.c()

            val bitSet = EncodedBarcode(width, height, BitSet())
            // Rows form the outer loop and columns the inner loop; only cells where barcode.a(w,
            // h) is true are set.
            for (h in (0..height - 1)) {
                for (w in (0..width - 1)) {
                    if (barcode.a(w, h)) {
                        bitSet.set(w, h)
                    }
                }
            }
            return bitSet
        } catch (e: Throwable) {
            DiagnosticLog.debug("BarcodeManager: error generating the barcode: " + e.message)
            return null
        }
    }

    companion object {
        private val GROUP_SEPARATOR_GS1 = "\u001d"
        private val FN1_ZXING = "\u00f1"
    }
}
