package barcode

import uk.org.okapibarcode.backend.DataBarExpanded
import uk.org.okapibarcode.backend.HumanReadableLocation
import uk.org.okapibarcode.backend.Symbol

/**
 * Encodes GS1 element strings such as "(01)90012345678908(3103)001750" as a GS1 DataBar Expanded
 * symbol in one row (drawn by OkapiBarcode).
 */
class DatabarExpandedEncoder(private val contents: String) {

    fun encode(): Barcode {
        val symbol = DataBarExpanded()
        symbol.isStacked = false
        symbol.humanReadableLocation = HumanReadableLocation.NONE
        symbol.dataType = Symbol.DataType.GS1
        // OkapiBarcode writes application identifiers in square brackets.
        symbol.content = contents.replace('(', '[').replace(')', ']')
        return symbol.toBarcode()
    }
}
