package barcode

import uk.org.okapibarcode.backend.DataBarLimited
import uk.org.okapibarcode.backend.HumanReadableLocation
import uk.org.okapibarcode.backend.Symbol

/**
 * Encodes a GTIN as a GS1 DataBar Limited symbol (drawn by OkapiBarcode).
 *
 * [gtin] is the 14-digit GTIN; its 14th digit is the check digit, which the symbol does not carry.
 */
class DatabarLimitedEncoder(private val gtin: String) {

    fun encode(): Barcode {
        require(gtin.length == 14 && gtin.all { it in '0'..'9' }) { "Databar Limited needs 14 digits, got '$gtin'" }
        val symbol = DataBarLimited()
        symbol.humanReadableLocation = HumanReadableLocation.NONE
        symbol.content = gtin.substring(0, 13)
        return symbol.toBarcode()
    }
}

/**
 * The symbol's bars in modules: [Barcode.height] holds the extent along the symbol and
 * [Barcode.width] the extent across it, as BarcodeManager draws them.
 */
internal fun Symbol.toBarcode(): Barcode =
    Barcode(height, width, rectangles.map { Rectangle(it.x.toInt(), it.y.toInt(), it.width.toInt(), it.height.toInt()) })
