/*
 * Turns a user-entered card number into a processing result holding the resolved provider, a
 * generated barcode and formatted numbers. process rejects empty input, and fixInput may turn a
 * 12-character UPC-A number into EAN-13 by prefixing a zero. processCard then gets a rewrite
 * result, from the rewrite engine for predefined providers or built locally for custom ones. From
 * that result it resolves the provider by store id, builds a barcode by trying formats in order,
 * and formats the barcode and customer numbers. The rewrite engine is only fetched from its Lazy
 * wrapper when a predefined provider is processed.
 */
package de.belnoza.services.card_processor

import de.belnoza.common.barcode.Barcode
import de.belnoza.common.data.WrappedProvider
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.Region
import de.belnoza.services.barcode.BarcodeManager
import de.belnoza.services.card_processor.dtos.FormattedNumber
import de.belnoza.services.card_processor.dtos.ProcessingResult
import de.belnoza.services.card_processor.dtos.UnexpectedInputHint
import de.belnoza.services.live_validation.LiveValidationService
import de.belnoza.services.rewrites.RewriteEngine
import de.belnoza.services.rewrites.RewriteError
import de.belnoza.services.rewrites.RewriteResult
import de.belnoza.services.stores.ProviderManager
import de.belnoza.util.BelnozaInputHelper
import logging.Logger
import dagger.Lazy
import io.reactivex.Single

class LoyaltyCardProcessor(
  private val providerManager: ProviderManager,
  private val barcodeManager: BarcodeManager,
  private val liveValidationService: LiveValidationService,
  private val rewriteEngine: Lazy<RewriteEngine>
) {

  data class CardInput(
    val inputId: String,
    val barcodeFormat: BarcodeFormat?,
    val provider: WrappedProvider
  )

  /**
   * Decides whether a UPC-A input should get a leading zero and be processed as EAN-13.
   * True if the provider's default format is EAN-13, or if it has no UPC-A default and only Italy
   * (optionally together with airlines) is enabled. Returns null for any format other than UPC-A.
   */
  fun determineShowLeadingZero(
    provider: WrappedProvider,
    format: BarcodeFormat?,
    enabledRegions: Set<Region>
  ): Boolean? {
    if (format is BarcodeFormat.UPC_A) {
      // Custom providers give a null default here, so they skip the first two branches and depend
      // on the region check.
      val defaultFormat = (provider as? WrappedProvider.PredefinedProvider)?.data?.default_barcode_format
      return when {
        defaultFormat is BarcodeFormat.EAN_13 -> true
        defaultFormat is BarcodeFormat.UPC_A -> false
        // Set equality needs an exact match, so {IT, DE} gives false while {IT} or {IT, AIRLINE}
        // gives true.
        enabledRegions == setOf(Region.IT) || enabledRegions == setOf(Region.IT, Region.AIRLINE) -> true
        else -> false
      }
    }
    /**
     * A null result never triggers the zero prefix in fixInput, because fixInput only acts on an
     * explicit true.
     */
    return null
  }

  fun process(
    provider: WrappedProvider,
    inputId: String,
    format: BarcodeFormat?,
    showLeadingZero: Boolean?,
    enabledRegions: Set<Region>
  ): Single<ProcessingResult> {
    Logger.log("CardProcessor: processing id=$inputId - format=$format - $provider")

    if (inputId.isEmpty()) {
      // The cast widens the Single's type to ProcessingResult so it matches the declared return
      // type.
      return Single.just(ProcessingResult.ErrorInputIdMissing as ProcessingResult)
    }

    val cardInput = fixInput(provider, inputId, format, showLeadingZero)
    return processCard(cardInput, enabledRegions)
  }

  private fun fixInput(
    provider: WrappedProvider,
    inputId: String,
    format: BarcodeFormat?,
    showLeadingZero: Boolean?
  ): CardInput {
    // All three conditions must hold: "123456789012" with UPC_A and true becomes "0123456789012"
    // as EAN_13, while an 11-character UPC-A input is left unchanged.
    return if (format == BarcodeFormat.UPC_A && inputId.length == 12 && showLeadingZero == true) {
      CardInput("0$inputId", BarcodeFormat.EAN_13, provider)
    } else {
      CardInput(inputId, format, provider)
    }
  }

  private fun processCard(cardInput: CardInput, enabledRegions: Set<Region>): Single<ProcessingResult> {
    val (inputId, initialCardFormat, provider) = cardInput
    val rweResponse = when (provider) {
      is WrappedProvider.CustomProvider -> {
        // Custom providers skip the rewrite engine, and the input is carried through as the
        // result's content.
        generateDefaultRewriteEngineResultForCustomStores(inputId)
      }
      is WrappedProvider.PredefinedProvider -> {
        val preset = provider.legacyId
        // The input format is converted by parsing its value string, and the regions are passed as
        // their values.
        rewriteEngine.get().rewrite(preset, inputId, initialCardFormat?.let { app.model.BarcodeFormat.BarcodeFormatParser.parse(it.value) }, enabledRegions.map { it.value })
      }
    }

    Logger.log("CardProcessor: rwe-result $rweResponse")

    // Everything after this runs only once the provider lookup emits, so the provider's default
    // format comes from the resolved provider, not the input one.
    return determineProvider(cardInput, rweResponse).map { resolvedProvider ->
      val (barcodeHint, generatedBarcode) = determineBarcode(
        rweResponse.barcodeContent,
        rweResponse.barcodeFormat?.let { BarcodeFormat.valueOf(it.name) },
        initialCardFormat,
        resolvedProvider.barcodeFormat()
      )
      val barcodeNumber = determineBarcodeId(rweResponse, resolvedProvider)
      val customerNumber = determineCustomerId(rweResponse)

      val cardHint = determineUnexpectedInputHint(rweResponse, barcodeHint)
      return@map ProcessingResult.Ok(cardHint, resolvedProvider, generatedBarcode, barcodeNumber, customerNumber)
    }
  }

  private fun determineProvider(input: CardInput, result: RewriteResult): Single<WrappedProvider> =
    result.storeId?.let {
      // If the lookup finds nothing, the input provider is kept; a null store id skips the lookup
      // entirely.
      providerManager.findViaLegacyProviderId(it).map { it.value ?: input.provider }
    } ?: Single.just(input.provider)

  private fun determineBarcode(
    barcodeContent: String, // content to turn into a barcode
    rweFormat: BarcodeFormat?, // format suggested by the rewrite engine
    cardFormat: BarcodeFormat?, // format from the original cardInput
    providerFormat: BarcodeFormat?
  ): Pair<UnexpectedInputHint?, Barcode> {
    // The order is engine format, then input format, then the provider default or CODE_128. A null
    // format or a failed generation passes on to the next candidate.
    val firstTry = createCardBarcode(barcodeContent, rweFormat)
      ?: createCardBarcode(barcodeContent, cardFormat)
      ?: createCardBarcode(barcodeContent, providerFormat ?: BarcodeFormat.CODE_128)

    if (firstTry != null) {
      return null to firstTry
    } else {
      // create some generic fallback - if we get here, we don't know what to do
      val fallback =
        createCardBarcode(barcodeContent, BarcodeFormat.CODE_128)
          ?: createCardBarcode(barcodeContent, BarcodeFormat.QR_CODE)
          ?: throw IllegalStateException("barcode not generateable")

      // This BAD_FORMAT hint carries no image and is replaced by any hint mapped from a rewrite
      // error in determineUnexpectedInputHint.
      return UnexpectedInputHint(
        UnexpectedInputHint.Type.BAD_FORMAT,
        null
      ) to fallback
    }
  }

  private fun createCardBarcode(barcodeContent: String, format: BarcodeFormat?): Barcode? {
    if (format == null) {
      return null
    }

    // A null result here is treated by determineBarcode as a failure for this format.
    return barcodeManager.generateBarcode(barcodeContent, format)
  }

  private fun determineBarcodeId(result: RewriteResult, provider: WrappedProvider): FormattedNumber {
    return FormattedNumber(
      result.barcodeId,
      result.formattedBarcodeId
        ?: fallbackBarcodeIdFormatting(result.barcodeId, provider)
    )
  }

  private fun fallbackBarcodeIdFormatting(barcodeId: String, provider: WrappedProvider): String {
    // Live validation formatting is preferred, and the reverse customer-id formatter is used only
    // when it returns null.
    return liveValidationService.getFormattedBarcodeId(provider, barcodeId)
      ?: BelnozaInputHelper.formatCustomerIdReverse(barcodeId)
  }

  private fun determineCustomerId(result: RewriteResult): FormattedNumber? {
    // Without a raw customer id there is no customer number at all, even if a formatted one
    // exists.
    val raw = result.customerId ?: return null
    val formatted = result.formattedCustomerId ?: BelnozaInputHelper.formatCustomerIdReverse(raw)
    return FormattedNumber(raw, formatted)
  }

  private fun determineUnexpectedInputHint(result: RewriteResult, hint: UnexpectedInputHint?): UnexpectedInputHint? {
    val rweHint = mapRewriteError(result.error)?.let { type ->
      UnexpectedInputHint(
        type,
        result.errorHintImage
      )
    }

    // A hint from the rewrite engine takes precedence over the barcode fallback hint.
    return rweHint ?: hint
  }

  private fun mapRewriteError(e: RewriteError?): UnexpectedInputHint.Type? {
    return when (e) {
      null -> null
      RewriteError.BAD_FORMAT -> UnexpectedInputHint.Type.BAD_FORMAT
      RewriteError.CVC_MISSING -> UnexpectedInputHint.Type.CVC_MISSING
      RewriteError.TOO_SHORT -> UnexpectedInputHint.Type.TOO_SHORT
      RewriteError.TOO_LONG -> UnexpectedInputHint.Type.TOO_LONG
      RewriteError.TYPO -> UnexpectedInputHint.Type.TYPO
      // Both OTHER_BC and OTHER_NUMBER collapse into BAD_FORMAT, so callers cannot tell them apart
      // from a plain format error.
      RewriteError.OTHER_BC -> UnexpectedInputHint.Type.BAD_FORMAT
      RewriteError.OTHER_NUMBER -> UnexpectedInputHint.Type.BAD_FORMAT
    }
  }

  /**
   * Custom providers have no default format, so their barcode falls back to CODE_128 after the
   * other candidates fail.
   */
  private fun WrappedProvider.barcodeFormat(): BarcodeFormat? {
    return when (this) {
      is WrappedProvider.PredefinedProvider -> provider.data.default_barcode_format
      is WrappedProvider.CustomProvider -> null
    }
  }

  private fun generateDefaultRewriteEngineResultForCustomStores(inputId: String): RewriteResult {
    // The input fills two positional fields and every other field is null.
    return RewriteResult(
      null,
      null,
      inputId,
      inputId,
      null,
      null,
      null,
      null,
      null
    )
  }
}
