/*
 * Builds a successful scan result for a resource provider from a stored rewrite result and card
 * input. A barcode is produced by trying the rewrite's format, then the input's format, then the
 * provider's default, and finally Code128 or QR with a bad-format flag. Barcode and customer
 * numbers get display forms, from the rewrite, the validation service or
 * RewriteInputProcessor.groupInThrees. An error on the rewrite, if present, overrides the fallback
 * flag.
 */
package barcode3

import app.result.BadFormatError
import app.result.FormattedNumber
import app.result.ScanResult
import barcode2.Barcode
import io.reactivex.rxjava3.functions.Function
import de.belnoza.belnoza.library.services.rewrites.RewriteResult
import dto.json.ResourceProvider
import app.model.BarcodeFormat

class BarcodeRewriteMapper(
    private val generator: RewriteInputProcessor,
    private val rewriteResult: RewriteResult,
    private val options: RewriteInputProcessor.CardInput
) : Function<Any, Any> {

    override fun apply(input: Any): Any {
        // The mapped value must be a ResourceProvider; anything else fails with a
        // ClassCastException.
        val provider = input as ResourceProvider
        val rewriteBarcodeContent = rewriteResult.barcodeContent
        val barcodeFormat = rewriteResult.barcodeFormat
        val optionsBarcodeFormat = options.barcodeFormat

        // Predefined providers offer a default format, custom ones none; any other provider kind
        // throws.
        val providerFormat: BarcodeFormat?
        if (provider is ResourceProvider.PredefinedProvider) {
            providerFormat = provider.providerData.defaultBarcodeFormat
        } else {
            providerFormat = if (provider is ResourceProvider.CustomProvider) {
                null
            } else {
                throw NoWhenBranchMatchedException()
            }
        }

        // First attempt uses the rewrite's own format; with no format, creation is not attempted.
        var generatedBarcode: Barcode?
        if (barcodeFormat == null) {
            generatedBarcode = null
        } else {
            generatedBarcode = generator.barcodeManager.createBarcode(
                barcodeFormat,
                rewriteBarcodeContent
            )
        }

        // Only when the rewrite format is missing or fails is the input's format tried.
        if (generatedBarcode == null) {
            if (optionsBarcodeFormat == null) {
                generatedBarcode = null
            } else {
                generatedBarcode = generator.barcodeManager.createBarcode(
                    optionsBarcodeFormat,
                    rewriteBarcodeContent
                )
            }

            // Last regular attempt: the provider default, or Code128 for custom providers with no
            // default.
            if (generatedBarcode == null) {
                generatedBarcode = generator.barcodeManager.createBarcode(
                    providerFormat ?: BarcodeFormat.Code128Format.instance,
                    rewriteBarcodeContent
                )
            }
        }

        val pair: Pair<BadFormatError?, Barcode>
        // A barcode from the regular chain carries no error.
        if (generatedBarcode != null) {
            pair = Pair(null, generatedBarcode)
        } else {
            // Emergency fallback: Code128, then QR; a barcode made this way is flagged as a bad
            // format.
            var fallbackBarcode = generator.barcodeManager.createBarcode(
                BarcodeFormat.Code128Format.instance,
                rewriteBarcodeContent
            )
            if (fallbackBarcode == null) {
                fallbackBarcode = generator.barcodeManager.createBarcode(
                    BarcodeFormat.QrCodeFormat.instance,
                    rewriteBarcodeContent
                )
            }

            if (fallbackBarcode == null) {
                // Neither fallback format could encode the content, so no result can be built.
                throw IllegalStateException("barcode not generateable")
            } else {
                pair = Pair(BadFormatError(barcodescan.BadFormatError.Kind.BAD_FORMAT, null), fallbackBarcode)
            }
        }

        val badFormatError = pair.first
        val barcode = pair.second

        val rewrittenBarcodeId = rewriteResult.barcodeId

        var formattedBarcodeId = rewriteResult.formattedBarcodeId

        // Only computed when the rewrite holds no display form: the validation service is asked
        // first, then RewriteInputProcessor.groupInThrees is used.
        if (formattedBarcodeId == null) {
            val barcodeId = rewriteResult.barcodeId

            val validationFormattedBarcodeId = generator.liveValidationService.formatBarcode(
                provider,
                barcodeId
            )

            formattedBarcodeId = validationFormattedBarcodeId
                ?: RewriteInputProcessor.groupInThrees(barcodeId)
        }

        val barcodeNumber = FormattedNumber(rewrittenBarcodeId, formattedBarcodeId)

        val savedCustomerId = rewriteResult.customerId

        var customerNumber: FormattedNumber? = null

        // A customer number exists only if the rewrite has a customer id; unlike the barcode id,
        // it skips the validation service.
        if (savedCustomerId != null) {
            val formattedCustomerId = rewriteResult.formattedCustomerId
            val displayedCustomerId = formattedCustomerId
                ?: RewriteInputProcessor.groupInThrees(savedCustomerId)
            customerNumber = FormattedNumber(savedCustomerId, displayedCustomerId)
        }

        val hintImage: String?

        val error = rewriteResult.error

        val errorIndex: Int

        // Shifting ordinals by one reserves -1 for no error; for example ordinal 0 becomes 1 and
        // maps to BAD_FORMAT.
        if (error == null) {
            errorIndex = -1
        } else {
            errorIndex = error.ordinal + 1
        }

        val reason: barcodescan.BadFormatError.Kind?

        when (errorIndex) {
            // Ordinal 1 gives index 2, the missing-CVC case.
            2 -> reason = barcodescan.BadFormatError.Kind.CVC_MISSING
            1 -> reason = barcodescan.BadFormatError.Kind.BAD_FORMAT
            3 -> reason = barcodescan.BadFormatError.Kind.TOO_SHORT
            4 -> reason = barcodescan.BadFormatError.Kind.TOO_LONG
            5 -> reason = barcodescan.BadFormatError.Kind.TYPO
            // Ordinals 5 and 6 both map to BAD_FORMAT; ordinal 7 or higher throws
            // NoWhenBranchMatchedException.
            6, 7 -> reason = barcodescan.BadFormatError.Kind.BAD_FORMAT
            -1 -> reason = null
            else -> throw NoWhenBranchMatchedException()
        }

        // A rewrite error replaces any fallback flag and brings along the rewrite's hint image.
        if (reason != null) {
            hintImage = rewriteResult.errorHintImage
            return ScanResult.Success(
                BadFormatError(reason, hintImage),
                null,
                provider,
                barcode,
                barcodeNumber,
                customerNumber
            )
        }

        // Without a rewrite error, the fallback flag is returned, which is null unless the
        // emergency formats were used.
        return ScanResult.Success(badFormatError, null, provider, barcode, barcodeNumber, customerNumber)
    }
}
