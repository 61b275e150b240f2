/*
 * Maps one scanner result object to a BarcodeScanResult by switching on the numeric type code in
 * c. Most codes simply pick a BarcodeFormat and pass the payload text through unchanged. Codes 3,
 * 4 and 5 bracket a leading "01" via Gs1Helper. Code 6 reparses the whole text into bracketed
 * elements using Gs1Parser and ParsedElement. Code 11 chooses between the GS1-128 and Code 128
 * formats using the flag in e. Any unlisted code throws, so only known formats leave this mapper.
 */
package barcode.rx

import app.logging.Logger2
import app.model.BarcodeFormat
import com.lormebex.BarcodeScanner
import io.reactivex.functions.Function

class ScanResultMapper(private val gs1Helper: Gs1Helper) : Function<BarcodeScanner.a_2, BarcodeScanResult> {

    override fun apply(o1: BarcodeScanner.a_2): BarcodeScanResult {
        // The payload bytes from b are decoded as UTF-8 once and reused by every branch; this is a
        // var because the code 6 branch rewrites it.
        var parsedResult: String = String(o1.b, charset = Charsets.UTF_8)
        val format: BarcodeFormat
        val resultValue: String
        // o1.c holds the scanner's barcode type code
        when (o1.c) {
            11 -> {
                Logger2.d("RxBarcodeScanner: was CODE_128, with gs1: ${o1.e}")
                // When e is set, the same symbology maps to Gs1128 instead of Code128.
                format = if (o1.e) BarcodeFormat.Gs1128Format.instance else BarcodeFormat.Code128Format.instance
                resultValue = parsedResult
            }
            20 -> {
                format = BarcodeFormat.Gs1128Format.instance
                resultValue = parsedResult
            }
            8 -> {
                format = BarcodeFormat.Ean8Format.instance
                resultValue = parsedResult
            }
            7 -> {
                format = BarcodeFormat.Ean13Format.instance
                resultValue = parsedResult
            }
            13 -> {
                format = BarcodeFormat.QrCodeFormat.instance
                resultValue = parsedResult
            }
            1 -> {
                format = BarcodeFormat.DataMatrixFormat.instance
                resultValue = parsedResult
            }
            12 -> {
                format = BarcodeFormat.Pdf417Format.instance
                resultValue = parsedResult
            }
            10 -> {
                format = BarcodeFormat.UpcEFormat.instance
                resultValue = parsedResult
            }
            9 -> {
                format = BarcodeFormat.UpcAFormat.instance
                resultValue = parsedResult
            }
            18 -> {
                format = BarcodeFormat.CodabarFormat.instance
                resultValue = parsedResult
            }
            // Codes 15, 16 and 25 all map to ItfFormat, so they cannot be told apart downstream.
            15 -> {
                format = BarcodeFormat.ItfFormat.instance
                resultValue = parsedResult
            }
            14 -> {
                format = BarcodeFormat.AztecFormat.instance
                resultValue = parsedResult
            }
            16 -> {
                format = BarcodeFormat.ItfFormat.instance
                resultValue = parsedResult
            }
            25 -> {
                format = BarcodeFormat.ItfFormat.instance
                resultValue = parsedResult
            }
            2 -> {
                format = BarcodeFormat.Code39Format.instance
                resultValue = parsedResult
            }
            17 -> {
                format = BarcodeFormat.Code93Format.instance
                resultValue = parsedResult
            }
            3 -> {
                // Code 3 is logged as an error but is still mapped like code 4, so the scan is not
                // dropped.
                val msg = "RxBarcodeScanner: found unexpected barcode format"
                Logger2.e(AssertionError("unexpected barcode format found FOUND_RSS_14"), msg)
                format = BarcodeFormat.RssDatabarFormat.instance
                resultValue = Gs1Helper.prefixGtin(parsedResult)
            }
            4 -> {
                format = BarcodeFormat.RssDatabarFormat.instance
                resultValue = Gs1Helper.prefixGtin(parsedResult)
            }
            5 -> {
                format = BarcodeFormat.RssDatabarLimitedFormat.instance
                resultValue = Gs1Helper.prefixGtin(parsedResult)
            }
            6 -> {
                Logger2.d("RxBarcodeScanner: Databar Expanded found, going to parse raw result $parsedResult")
                val groupSeparator = 0x1D.toChar().toString()
                val valuesAPLblock = mutableListOf<String>()
                // The first three characters are checked against the listed prefixes, and text
                // shorter than three characters makes this slice throw. Any unlisted prefix leaves
                // the text whole.
                val APLfirst = parsedResult.slice(0 until 3)
                val maxStringSize = parsedResult.length
                when (APLfirst) {
                    "]e0" -> parsedResult = parsedResult.slice(3 until maxStringSize)
                    "]C1" -> parsedResult = parsedResult.slice(3 until maxStringSize)
                    "]e1" -> parsedResult = parsedResult.slice(3 until maxStringSize)
                    "]e2" -> parsedResult = parsedResult.slice(3 until maxStringSize)
                    "]d2" -> parsedResult = parsedResult.slice(3 until maxStringSize)
                    "]Q3" -> parsedResult = parsedResult.slice(3 until maxStringSize)
                }
                val applicationIdentifierIDList = mutableListOf<ParsedElement>()
                // Each pass asks Gs1Parser.parseElement for one element plus the remaining text,
                // so the loop ends only once the parser returns an empty remainder.
                while (parsedResult.isNotEmpty()) {
                    try {
                        // parse result for each AI in string
                        val extractedPair = Gs1Parser.parseElement(groupSeparator, parsedResult)
                        val extractedAI = extractedPair.first
                        parsedResult = extractedPair.second
                        applicationIdentifierIDList.add(extractedAI)
                    } catch (exception: RuntimeException) {
                        // Any parser failure comes out as a plain RuntimeException that carries
                        // the original exception's text.
                        throw RuntimeException("invalid AI after in barcode due to: $exception")
                    }
                }
                val newValuesAPLBlock = ArrayList<Unit>(applicationIdentifierIDList.size)
                each@ for (it: ParsedElement in applicationIdentifierIDList) {
                    val currentApplicationIdentifierID = it.ai
                    val currentApplicationIDvalue = it.data
                    // parsedResult is empty at this point, so this rebuilds it: elements
                    // 01/09501101530003 and 10/ABC give "(01)09501101530003(10)ABC".
                    parsedResult += ("(" + currentApplicationIdentifierID + ")" + currentApplicationIDvalue)
                    newValuesAPLBlock.add(Unit)
                }
                format = BarcodeFormat.RssDatabarExpandedFormat.instance
                resultValue = parsedResult
            }
            else -> {
                // Codes 19 and 21 to 24, and any code outside 1 to 25, land here and throw.
                throw IllegalStateException("invalid barcode scanning result ${o1.c} - ${o1.a}")
            }
        }
        val result = BarcodeScanResult(format, resultValue)
        Logger2.d("RxBarcodeScanner: mapped {${o1.c} (${o1.d}), ${o1.a}} to $result")
        return result
    }
}
