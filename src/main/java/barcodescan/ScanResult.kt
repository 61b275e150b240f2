/*
 * Models the outcome of a scan as either an empty result or a success carrying the barcode, its
 * provider and identifiers.
 */
package barcodescan

import barcode3.Barcode
import de.belnoza.syncclient.path.ResourcePath
import app.sync.resources.ResourceProvider

sealed class ScanResult {

    object ScanResultEmpty : ScanResult()

    /**
     * Only barcodeId is required; the hint, card type identity and customerId may each be absent.
     */
    data class Ok(
        val unexpectedInputHint: BadFormatError?,
        val cardTypeIdentity: ResourcePath?,
        val provider: ResourceProvider,
        val barcode: Barcode,
        val barcodeId: FormattedNumber,
        val customerId: FormattedNumber?
    ) : ScanResult()
}
