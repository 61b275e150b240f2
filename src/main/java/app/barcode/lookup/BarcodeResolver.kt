/*
 * Turns a scanned or typed code into a card's barcode content, formatted barcode ID, optional
 * customer ID and optional passbook content. The constructor builds one display per projection
 * configured in CardType, and all of them share one PrimaryBarcodeValidation. resolve tries each
 * projection's validator against the input and keeps the first non-null result in a fixed priority
 * order. It then runs that single string forward through each projection's transform steps to
 * produce every output. Barcode content and barcode ID are required, and if either cannot be
 * produced the method returns null.
 */
package app.barcode.lookup

import app.barcode2.BarcodeData
import app.barcode2.BarcodeFormat
import app.barcode2.CardType
import app.barcode2.FormattedValue
import app.barcode.Region
import input.transform.ForwardTransformChain
import input.transform.InputTransformer
import passbook.BarcodeDisplay
import passbook.CardDetails
import passbook.CustomerIdDisplay
import passbook.PassbookContentDisplay
import validation.PrimaryBarcodeValidation

class BarcodeResolver(private val barcodeConfig: CardType) {
    /**
     * This validation is shared by every projection below and by the additional patterns built in
     * resolve.
     */
    private val primaryValidation = PrimaryBarcodeValidation(barcodeConfig.internal)
    private val validatedCard = CardDetails(barcodeConfig.primary, primaryValidation)
    private val primaryBarcode =
        BarcodeDisplay(barcodeConfig.primaryId, barcodeConfig.primary, primaryValidation)
    /**
     * This is null when the card type has no customer ID projection; resolve then skips it and
     * leaves Result.customerId null.
     */
    private val customIdBarcode =
        barcodeConfig.customId?.let { CustomerIdDisplay(it, primaryValidation) }
    /**
     * This is null when no passbook projection is configured, and Result.passbookContent then
     * stays null.
     */
    private val passbookBarcode =
        barcodeConfig.passbook?.let { PassbookContentDisplay(it, primaryValidation) }

    /**
     * Convert a scanned or entered code to a [Result]. Each code type is validated
     * in the process, and validated barcode content may be normalized. Returns null if the
     * input failed to match any expected patterns or could not be transformed.
     */
    fun resolve(inputId: String, format: BarcodeFormat?): Result? {
        val validatedDisplayCode = validatedCard.transformer.validate(inputId, format)
        val validatedBarcodeId =
            primaryBarcode.transformer.validate(primaryBarcode.mask.stripMask(inputId), format)
                ?: run {
                    val primaryFormat = primaryBarcode.primary.format
                    val isEanOrUpc =
                        primaryFormat == BarcodeFormat.EAN_13 || primaryFormat == BarcodeFormat.UPC_A
                    when {
                        // 13 digits with a leading zero: retry without the zero
                        isEanOrUpc && inputId.length == 13 && inputId.startsWith('0') ->
                            primaryBarcode.transformer.validate(inputId.drop(1), format)
                        // 12 digits: retry with a leading zero
                        isEanOrUpc && inputId.length == 12 ->
                            primaryBarcode.transformer.validate("0$inputId", format)
                        else -> null
                    }
                }
        // Both the raw and the mask-stripped input are validated, and the raw result wins when
        // both succeed.
        val validatedCustomId = customIdBarcode?.let { barcode: CustomerIdDisplay ->
            val validatedRaw = barcode.transformer.validate(inputId, format)
            val validatedUnmasked =
                barcode.transformer.validate(barcode.mask.stripMask(inputId), format)
            validatedRaw ?: validatedUnmasked
        }
        val validatedPassbookContent = passbookBarcode?.transformer?.validate(inputId, format)

        // List order sets priority: display code, barcode ID, customer ID, passbook, then each
        // additional pattern in config order. Only the first match feeds the transforms below.
        val validatedNormalizedContent: String = listOf(
            validatedDisplayCode,
            validatedBarcodeId,
            validatedCustomId,
            validatedPassbookContent,
            *barcodeConfig.additional?.map { additionalProjection ->
                InputTransformer(additionalProjection.pattern, primaryValidation)
                    .validate(inputId, format)
            }?.toTypedArray() ?: emptyArray()
        ).filterNotNull().firstOrNull() ?: return null

        // The card's own steps normalize the content. A null result makes resolve return null
        // through the elvis on barcodeContent.
        val normalizedBarcodeContent =
            ForwardTransformChain.transform(validatedNormalizedContent, validatedCard.transformer.steps)
        return Result(
            barcodeContent = normalizedBarcodeContent?.let {
                BarcodeData(
                    data = normalizedBarcodeContent,
                    format = (format ?: validatedCard.cardTypeBarcodeFormat).takeIf { selectedFormat ->
                        // Use the scanned format if this card type supports it,
                        // otherwise fall back to the card type's default format.
                        validatedCard.barcodeFormats?.contains(selectedFormat) == true
                    } ?: validatedCard.cardTypeBarcodeFormat
                )
            } ?: return null,
            barcodeId = ForwardTransformChain.transform(
                validatedNormalizedContent,
                primaryBarcode.transformer.steps
            )?.let { FormattedValue(it, primaryBarcode.mask.applyMask(it)) } ?: return null,
            customerId = customIdBarcode?.let { barcode ->
                ForwardTransformChain.transform(validatedNormalizedContent, barcode.transformer.steps)
                    ?.let { FormattedValue(it, barcode.mask.applyMask(it)) }
            },
            passbookContent = passbookBarcode?.let { barcode ->
                ForwardTransformChain.transform(validatedNormalizedContent, barcode.transformer.steps)
                    ?.let { BarcodeData(data = it, format = barcode.format) }
            },
            applicableRegions = barcodeConfig.applicableRegions.toSet()
        )
    }

    /**
     * barcodeContent and barcodeId are always present, while the nullable fields depend on the
     * card configuration and on transform success.
     */
    data class Result(
        val barcodeContent: BarcodeData,
        val barcodeId: FormattedValue,
        val customerId: FormattedValue?,
        val passbookContent: BarcodeData?,
        val applicableRegions: Set<Region>
    )
}
