/*
 * Turns one decoded barcode record into a BarcodeScanResult. It picks a BarcodeFormat from the
 * record's numeric type code and decodes the record's byte payload as UTF-8 text. Most types pass
 * the text through unchanged. GS1 Databar variants get a leading "01" bracketed. Databar Expanded
 * is split into elements by Gs1Parser and rejoined in "(AI)data" form. A type code with no branch
 * throws IllegalStateException.
 */
package barcode.scan

import app.gs1.Gs1Parser

import b50.n_2

import com.lormebex.BarcodeScanner

import app.model.BarcodeFormat

import app.logging.Logger2

class BarcodeResultMapper<T, R>(
    private val helper: Gs1Helper
) : n_2<BarcodeScanner.a_2, BarcodeScanResult> {

    /**
     * These are the type codes matched against the record's c field in apply; any code not listed
     * reaches the else branch and throws.
     */
    companion object {
        private const val FOUND_CODE_39 = 0x002
        private const val FOUND_DATA_MATRIX = 0x001
        private const val FOUND_CODE_128 = 0x00B
        private const val FOUND_CODABAR = 0x012
        private const val FOUND_EAN_13 = 0x007
        private const val FOUND_EAN_8 = 0x008
        private const val FOUND_UPC_A = 0x009
        private const val FOUND_UPC_E = 0x00A
        private const val FOUND_ITF = 0x00F
        private const val FOUND_RSS_14 = 0x003
        private const val FOUND_RSS_LIMITED = 0x005
        private const val FOUND_RSS_EXP = 0x006
        private const val FOUND_CODE_93 = 0x011
        private const val FOUND_PDF417 = 0x00C
        private const val FOUND_QR_CODE = 0x00D
        private const val FOUND_AZTEC = 0x00E
        private const val FOUND_MAXICODE = 0x010
        private const val FOUND_MICRO_QR = 0x019
        private const val FOUND_GS1 = 0x004
        private const val FOUND_GS1_128 = 0x014
    }

    /**
     * Reads the record's b (payload bytes), c (type code) and e (GS1 flag), and logs a and d;
     * ScanResultParser fills these from property ids 1, 3, 6, 2 and 4.
     */
    override fun apply(r: BarcodeScanner.a_2): BarcodeScanResult {
        with(r) {
            // This is a var because the Databar Expanded branch strips the symbology prefix and
            // then consumes the text element by element.
            var resString = String(b, Charsets.UTF_8)
            val tmpResult = when (c) {
                FOUND_CODE_39 -> BarcodeScanResult(BarcodeFormat.BarcodeFormatCode39, resString)
                FOUND_DATA_MATRIX -> BarcodeScanResult(BarcodeFormat.BarcodeFormatDataMatrix, resString)
                FOUND_CODE_128 -> {
                    Logger2.d("RxBarcodeScanner: was CODE_128, with gs1: $e")
                    // The e flag alone decides between GS1-128 and plain Code 128, and the content
                    // is unchanged either way.
                    val format = if (e) BarcodeFormat.BarcodeFormatGs1128 else BarcodeFormat.BarcodeFormatCode128
                    BarcodeScanResult(format, resString)
                }
                FOUND_CODABAR -> BarcodeScanResult(BarcodeFormat.BarcodeFormatCodabar, resString)
                FOUND_EAN_13 -> BarcodeScanResult(BarcodeFormat.BarcodeFormatEan13, resString)
                FOUND_EAN_8 -> BarcodeScanResult(BarcodeFormat.BarcodeFormatEan8, resString)
                FOUND_UPC_A -> BarcodeScanResult(BarcodeFormat.BarcodeFormatUpcA, resString)
                FOUND_UPC_E -> BarcodeScanResult(BarcodeFormat.BarcodeFormatUpcE, resString)
                FOUND_RSS_14 -> {
                    // This code is treated as unexpected: an AssertionError is logged, yet a
                    // Databar result is still returned with the same bracketing as FOUND_GS1.
                    Logger2.e(AssertionError("unexpected barcode format found FOUND_RSS_14"), "RxBarcodeScanner: found unexpected barcode format")
                    // For example "0109501101530008" becomes "(01)09501101530008"; text that does
                    // not start with "01" is kept as is.
                    BarcodeScanResult(BarcodeFormat.BarcodeFormatRssDatabar, Gs1Helper.ensureGs1Brackets(resString))
                }
                FOUND_ITF -> BarcodeScanResult(BarcodeFormat.BarcodeFormatItf, resString)
                FOUND_MAXICODE -> BarcodeScanResult(BarcodeFormat.BarcodeFormatItf, resString)
                FOUND_AZTEC -> BarcodeScanResult(BarcodeFormat.BarcodeFormatAztec, resString)
                FOUND_GS1 -> BarcodeScanResult(BarcodeFormat.BarcodeFormatRssDatabar, Gs1Helper.ensureGs1Brackets(resString))
                FOUND_GS1_128 -> BarcodeScanResult(BarcodeFormat.BarcodeFormatGs1128, resString)
                FOUND_MICRO_QR -> BarcodeScanResult(BarcodeFormat.BarcodeFormatItf, resString)
                FOUND_PDF417 -> BarcodeScanResult(BarcodeFormat.BarcodeFormatPdf417, resString)
                FOUND_QR_CODE -> BarcodeScanResult(BarcodeFormat.BarcodeFormatQrCode, resString)
                FOUND_CODE_93 -> BarcodeScanResult(BarcodeFormat.BarcodeFormatCode93, resString)

                FOUND_RSS_LIMITED -> BarcodeScanResult(
                        BarcodeFormat.BarcodeFormatRssDatabarLimited,
                        Gs1Helper.ensureGs1Brackets(resString)
                )
                FOUND_RSS_EXP -> {
                    Logger2.d("RxBarcodeScanner: Databar Expanded found, going to parse raw result $resString")
                    // check for symbology identifier
                    @Suppress("RedundantExplicitType")
                    val delimiter: String = "\u001d"
                    val length = resString.length
                    val gs1Elements = mutableListOf<ParsedElement>()
                    // Only these six three-character identifiers are removed; any other leading
                    // characters stay and are parsed as data.
                    when (resString.substring(0, 3)) {
                        "]e0" -> resString = resString.substring(3, length) // GS1 barcodes
                        "]e1" -> resString = resString.substring(3, length) // Composite symbologies (includes an auxiliary data component)
                        "]e2" -> resString = resString.substring(3, length) // GS1 Application symbologies (linear component only)
                        "]d2" -> resString = resString.substring(3, length) // Data Matrix
                        "]Q3" -> resString = resString.substring(3, length) // QR code
                        "]C1" -> resString = resString.substring(3, length) // Code 128
                    }

                    // Each pass parses one element. parseElement returns the element and the
                    // remaining text, and the loop ends when nothing remains, so every call must
                    // consume some input.
                    while (resString.isNotEmpty()) {
                        try {
                            elements@ while (true) {
                                with(Gs1Parser.parseElement(delimiter, resString)) {
                                    resString = second
                                    gs1Elements.add(first)
                                }

                                break@elements
                            }
                        } catch (e: RuntimeException) {
                            throw RuntimeException("invalid AI after in barcode due to: $e")
                        }
                    }

                    // For example, the elements (01, "09501101530008") and (10, "ABC") join into
                    // "(01)09501101530008(10)ABC".
                    val elements = gs1Elements.fold("") { acc, it -> acc + "(${it.ai})${it.data}" }

                    BarcodeScanResult(BarcodeFormat.BarcodeFormatRssDatabarExpanded, elements)
                }
                else -> throw IllegalStateException("invalid barcode scanning result $c - $a")
            }
            // Logs the raw type code, d and a next to the mapped result.
            Logger2.d("RxBarcodeScanner: mapped {${c} ($d), $a} to $tmpResult")
            return tmpResult

        }

    }

}
