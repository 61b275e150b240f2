package barcode

import uk.org.okapibarcode.backend.DataBar14
import uk.org.okapibarcode.backend.HumanReadableLocation

/**
 * Encodes a GTIN as a GS1 DataBar Omnidirectional (DataBar-14) symbol (drawn by OkapiBarcode).
 *
 * [gtin] is the 14-digit GTIN; its 14th digit is the check digit, which the symbol does not carry.
 */
class Databar14Encoder(private val gtin: String) {

    fun encode(): Barcode {
        require(gtin.length == 14 && gtin.all { it in '0'..'9' }) { "Databar14 needs 14 digits, got '$gtin'" }
        val symbol = DataBar14()
        symbol.humanReadableLocation = HumanReadableLocation.NONE
        symbol.content = gtin.substring(0, 13)
        return symbol.toBarcode()
    }
}
