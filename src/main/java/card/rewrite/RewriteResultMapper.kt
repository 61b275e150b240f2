/*
 * Turns a rewrite result and its resolved provider into a successful scan result. The content is
 * encoded with the first format that works among the rewrite's, the scanned one and the provider
 * default or Code 128, then Code 128 or QR as a flagged fallback. Numbers are formatted from the
 * rewrite, the lookup service or three-character groups.
 */
package card.rewrite

import app.functions.ThrowingFunction
import app.model.BarcodeFormat
import app.sync.resources.ResourceProvider
import barcodescan.BadFormatError
import barcodescan.FormattedNumber
import barcodescan.ScanResult
import de.belnoza.belnoza.library.services.rewrites.RewriteError
import de.belnoza.belnoza.library.services.rewrites.RewriteResult

private class RewriteResultMapper(
  private val cardInputRewriter: CardInputRewriter,
  private val rewriteResult: RewriteResult,
  private val cardInput: CardInputRewriter.CardInput,
) : ThrowingFunction<ResourceProvider, ScanResult.ScanResultOk> {
  override fun apply(provider: ResourceProvider): ScanResult.ScanResultOk {
      val data = rewriteResult.barcodeContent
      val foundCode = rewriteResult.barcodeFormat
      val scannedBarcodeFormat = cardInput.barcodeFormat
      // Custom providers carry no default format, so for them the last attempt before the fallback
      // uses Code 128. For example, a rewrite format whose encoding returns null moves on to the
      // scanned format, not straight to the default.
      val providerDefaultFormat =
        when (provider) {
          is ResourceProvider.CustomProvider -> null
          is ResourceProvider.PredefinedProvider -> provider.provider.barcodeConfig.defaultFormat
        }

      // try to generate a barcode with the appropriate format
      val barcode =
        foundCode?.let { cardInputRewriter.barcodeManager.encode(it, data) }
          ?: scannedBarcodeFormat?.let { cardInputRewriter.barcodeManager.encode(it, data) }
          ?: cardInputRewriter.barcodeManager.encode(
            providerDefaultFormat ?: BarcodeFormat.Code128Format,
            data,
          )

      // if generation failed, fall back to code128 or a QR code and report a bad format
      val (errorInfo, barcode2) =
        if (barcode != null) {
          Pair(null, barcode)
        } else {
          // error() throws IllegalStateException when neither fallback can encode the data, so the
          // mapper never returns a result without a barcode.
          val fallbackBarcode =
            cardInputRewriter.barcodeManager.encode(BarcodeFormat.Code128Format, data)
              ?: cardInputRewriter.barcodeManager.encode(BarcodeFormat.QrCodeFormat, data)
              ?: error("barcode not generateable")
          // This error has no hint image and survives only if the rewrite reports no error of its
          // own.
          BadFormatError(BadFormatError.ErrorKind.BAD_FORMAT, null).let {
            Pair(it, fallbackBarcode)
          }
        }

      val barcodeIdRaw = rewriteResult.barcodeId
      val formattedId = rewriteResult.formattedBarcodeId
      // The formatted text comes from the rewrite, else the lookup service for this provider, else
      // groups of three. For example, raw 1234567 with neither gives 123 456 7.
      val primaryBarcodeNumber =
        FormattedNumber(
          raw = barcodeIdRaw,
          formatted =
            formattedId ?:
              cardInputRewriter.liveValidationService.formatBarcode(provider, barcodeIdRaw)
                ?: CardInputRewriter.formatIdInGroups(barcodeIdRaw),
        )

      val customerIdRaw = rewriteResult.customerId

      // Unlike the primary number, the customer id skips the lookup service when it lacks a
      // formatted form.
      val secondaryBarcodeNumber =
        if (customerIdRaw != null) {
          FormattedNumber(
            raw = customerIdRaw,
            formatted =
              rewriteResult.formattedCustomerId
                ?: CardInputRewriter.formatIdInGroups(customerIdRaw),
          )
        } else {
          null
        }

      // an error reported by the rewrite takes precedence over the fallback error
      val priorityInfo =
        when (rewriteResult.error) {
          RewriteError.BAD_FORMAT -> BadFormatError.ErrorKind.BAD_FORMAT
          RewriteError.CVC_MISSING -> BadFormatError.ErrorKind.CVC_MISSING
          RewriteError.TOO_SHORT -> BadFormatError.ErrorKind.TOO_SHORT
          RewriteError.TOO_LONG -> BadFormatError.ErrorKind.TOO_LONG
          RewriteError.TYPO -> BadFormatError.ErrorKind.TYPO
          // OTHER_BC and OTHER_NUMBER have no kind of their own and both map to BAD_FORMAT,
          // carrying the rewrite's hint image.
          RewriteError.OTHER_BC -> BadFormatError.ErrorKind.BAD_FORMAT
          RewriteError.OTHER_NUMBER -> BadFormatError.ErrorKind.BAD_FORMAT
          null -> {
            null
          }
        }?.let { kind -> BadFormatError(kind, rewriteResult.errorHintImage) } ?: errorInfo

      return ScanResult.ScanResultOk(
        errorInfo = priorityInfo,
        path = null,
        provider = provider,
        barcode = barcode2,
        primaryBarcodeNumber = primaryBarcodeNumber,
        secondaryBarcodeNumber = secondaryBarcodeNumber,
    )
  }
}
