/*
 * Builds a successful scan result from a processed card and an optional provider lookup. The
 * looked-up provider is used if present, otherwise the fallback provider. Card-type cards
 * contribute a parsed resource path, and the barcode id and optional customer id are copied into
 * formatted numbers alongside the given error info.
 */
package barcode3

import app.barcode2.ProcessedCard
import app.barcode2.ProcessedCardTypeCard
import app.result.BadFormatError
import app.result.FormattedNumber
import app.result.ScanResult
import app.util.monad.Option
import barcode2.Barcode
import b50.n_2
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import paths.ResourcePathParser

class ProviderOptionMapper(
    private val fallbackProvider: ResourceProvider,
    private val errorInfo: BadFormatError?,
    private val resultSource: ProcessedCard<Barcode>
) : n_2<Any, Any> {

    override fun apply(`object`: Any): Any {
        // The mapped value must be an Option; an empty one yields the fallback provider.
        val pathOption = `object` as Option<*>

        var resourceProvider = pathOption.getOrNull() as ResourceProvider?
        if (resourceProvider == null) {
            resourceProvider = fallbackProvider
        }

        val cardType: String?
        var path: ResourcePath? = null

        // Only card-type cards with a non-null type identity get a path; all others leave it null.
        if (resultSource is ProcessedCardTypeCard) {
            cardType = resultSource.cardTypeIdentity
            if (cardType != null) {
                path = ResourcePathParser.parse(cardType)
            }
        }

        val barcodeData = resultSource.getBarcode()

        val barcode = barcodeData.b

        val formatedId = resultSource.getBarcodeId()
        val formattedBarcodeId = FormattedNumber(formatedId.raw, formatedId.formatted)

        val customerId = resultSource.getCustomerId()
        // A missing customer id yields a null customer number rather than an empty one.
        var formattedCustomerID: FormattedNumber? = if (customerId != null) {
            FormattedNumber(customerId.raw, customerId.formatted)
        } else {
            null
        }

        return ScanResult.Success(
            errorInfo,
            path,
            resourceProvider,
            barcode,
            formattedBarcodeId,
            formattedCustomerID
        )
    }
}
