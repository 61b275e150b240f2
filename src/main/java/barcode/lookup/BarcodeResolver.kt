/*
 * Turns one raw input string into a card's barcode content, barcode id and, when the request
 * configures them, a customer id and passbook content. Each input resolver first tries its
 * transform on the raw input, and the first non-null result becomes the shared group value. That
 * group value is then pushed forward through each resolver's own transformer chain to build the
 * Result fields. All resolvers are built once per instance from the same CardType and share one
 * validator.
 */
package barcode.lookup

import app.inputs.CoreInputMapper
import app.text.transform.ForwardTransformChain
import app.text.transform.TransformPipeline
import assetpack.HandlerProvider
import barcode.content.BarcodeContent
import barcode.content.BarcodeState
import card.barcode.ApplicableRegion
import card.barcode.BarcodeData
import card.barcode.BarcodeFormat
import card.barcode.CardType
import card.barcode.FormattedValue
import passbook.ExtraResolver

class BarcodeResolver(private val request: CardType) {

    private val validator = CoreInputMapper(request.core)
    private val cardTypeResolver = BarcodeContent(request.barcodeContent, validator)
    private val barcodeIdResolver = HandlerProvider(request.barcodeId, request.barcodeContent, validator)
    /**
     * Null when the request has no customer id part; customerIdInput and customerIdData then stay
     * null.
     */
    private val customerIdResolver = request.customerId?.let { BarcodeState(it, validator) }
    /**
     * Null when the request has no passbook projection; passbookInput and passbookData then stay
     * null.
     */
    private val passbookResolver = request.passbookProjection?.let { ExtraResolver(it, validator) }

    fun resolve(inputId: String, inputType: BarcodeFormat?): BarcodeResolver.Result? {
        val cardTypeInput = cardTypeResolver.encoder.transform(inputId, inputType)
        // The barcode id transform gets the input after the formatter's j call, not the raw input;
        // if that gives null, the leading-zero retries below run on the raw input.
        val barcodeIdInput = barcodeIdResolver.mapper.transform(barcodeIdResolver.formatter.j(inputId), inputType)
            ?: run {
                // EAN-13 and UPC-A differ only by a leading zero, so retry with it removed or added
                val contentFormat = barcodeIdResolver.barcodeContent.format
                val isUpcCompatible = contentFormat == BarcodeFormat.EAN_13 || contentFormat == BarcodeFormat.UPC_A
                // For example, "0123456789012" (13 chars, leading zero) is retried as
                // "123456789012". Any other format, or any other length, gives null.
                if (isUpcCompatible && inputId.length == 13 && inputId.startsWith('0')) {
                    barcodeIdResolver.mapper.transform(inputId.drop(1), inputType)
                } else if (isUpcCompatible && inputId.length == 12) {
                    barcodeIdResolver.mapper.transform("0$inputId", inputType)
                } else {
                    null
                }
            }
        val customerIdInput = customerIdResolver?.let {
            val direct = it.encoder.transform(inputId, inputType)
            // Both transforms always run; the direct result wins, and the one on the barcodeData j
            // output is only the fallback.
            val normalized = it.encoder.transform(it.barcodeData.j(inputId), inputType)
            direct ?: normalized
        }
        val passbookInput = passbookResolver?.let { it.mapper.transform(inputId, inputType) }
        val resolvedInputs = listOf(
            cardTypeInput,
            barcodeIdInput,
            customerIdInput,
            passbookInput
        )
        val additionalProjectionsTransformations = request.additionalProjections?.map {
            TransformPipeline(it.transformations, validator).transform(inputId, inputType)
        } ?: emptyList()
        // Additional projections come first, so a matching additional projection wins over the
        // four fixed resolvers.
        val allTransformations = additionalProjectionsTransformations + resolvedInputs
        // If no transform accepted the input, the whole resolve returns null.
        val groupTransformation = allTransformations.filterNotNull().firstOrNull() ?: return null
        val outputTransformer = cardTypeResolver.encoder
        // The group value is re-encoded for display by the card type encoder's chain; a failure
        // here also makes resolve return null.
        val encodedGroupTransformation = ForwardTransformChain.apply(groupTransformation, outputTransformer.transformers)
            ?: return null
        val primaryType = cardTypeResolver.primaryContent
        // A null input type, or one not listed in the card type contents, falls back to the
        // primary content type.
        val barcodeType = if (inputType != null && cardTypeResolver.contents?.contains(inputType) == true) {
            inputType
        } else {
            primaryType
        }
        val barcodeData = BarcodeData(encodedGroupTransformation, barcodeType)
        // Like the barcode content step, a failed barcode id chain returns null for the whole
        // result. A failed customer id or passbook chain only leaves that field null.
        val barcodeIdTransformationResult = ForwardTransformChain.apply(
            inputValue = groupTransformation,
            transformers = barcodeIdResolver.mapper.transformers
        ) ?: return null
        val barcodeIdData = FormattedValue(
            value = barcodeIdTransformationResult,
            formatter = barcodeIdResolver.formatter.h(barcodeIdTransformationResult)
        )
        val customerIdData = customerIdResolver?.let {
            ForwardTransformChain.apply(
                inputValue = groupTransformation,
                transformers = it.encoder.transformers
            )?.let { customerIdTransformationResult ->
                FormattedValue(
                    value = customerIdTransformationResult,
                    formatter = it.barcodeData.h(customerIdTransformationResult)
                )
            }
        }
        val passbookData = passbookResolver?.let { extra ->
            ForwardTransformChain.apply(groupTransformation, extra.mapper.transformers)?.let { transformation ->
                BarcodeData(transformation, extra.barcodeFormat)
            }
        }
        return BarcodeResolver.Result(
            barcodeContent = barcodeData,
            barcodeId = barcodeIdData,
            customerId = customerIdData,
            passbookContent = passbookData,
            applicableRegions = request.regions.toSet()
        )
    }

    /**
     * barcodeContent and barcodeId are always set; customerId and passbookContent are null when
     * their resolver is absent or its chain failed. The regions are stored as a set, so duplicates
     * collapse.
     */
    data class Result(
        val barcodeContent: BarcodeData,
        val barcodeId: FormattedValue,
        val customerId: FormattedValue?,
        val passbookContent: BarcodeData?,
        val applicableRegions: Set<ApplicableRegion>
    )
}
