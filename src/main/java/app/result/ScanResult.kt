package app.result

import barcode2.Barcode
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider

/**
 * Outcome of a scan: Empty when nothing usable was read, otherwise Success.
 */
sealed class ScanResult {
    object Empty : ScanResult()

    /**
     * Hint, card type and customer ID may be absent; barcode data always present.
     */
    data class Success(val unexpectedInputHint: BadFormatError?,
                  val cardTypeIdentity: ResourcePath?,
                  val provider: ResourceProvider,
                  val barcode: Barcode,
                  val barcodeId: FormattedNumber,
                  val customerId: FormattedNumber?) : ScanResult()
}
